package com.instabug.apm.di

/**
 * Hands out a part on each call (a shared one or a new one, as the implementation decides).
 */
fun interface Provider<out T> {
    operator fun invoke(): T
}
