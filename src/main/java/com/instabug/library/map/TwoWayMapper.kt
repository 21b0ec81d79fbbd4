/*
 * Converts values between types A and B in both directions.
 */
package com.instabug.library.map

interface TwoWayMapper<A, B> {
    fun mapForwards(from: A): B
    fun mapBackwards(from: B): A
}
