/*
 * Turns one value of type A into a value of type B.
 */
package com.instabug.library.map

interface Mapper<A, B> {
    fun map(from: A): B
}
