package com.instabug.library.factory

/**
 * Creates a [T] from a [P]; null when no [T] can be made from it.
 */
interface ParameterizedFactory<T, P> {
    fun create(type: P): T?
}
