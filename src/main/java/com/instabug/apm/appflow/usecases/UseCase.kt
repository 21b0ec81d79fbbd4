/*
 * A one-operation contract, called like a function, mapping input to output.
 */
package com.instabug.apm.appflow.usecases

fun interface UseCase<in In, out Out> {
    operator fun invoke(input: In): Out
}
