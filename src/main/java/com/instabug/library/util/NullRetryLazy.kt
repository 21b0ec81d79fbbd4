package com.instabug.library.util

/**
 * Like [lazy], but a null result is not kept: the next read computes the value again, until it
 * is not null.
 */
fun <T> nullRetryLazy(initializer: () -> T?): Lazy<T?> = NullRetryLazy(initializer)

private class NullRetryLazy<T>(private val initializer: () -> T?) : Lazy<T?> {

    @Volatile
    private var cached: T? = null

    override val value: T?
        get() = cached ?: synchronized(this) {
            cached ?: initializer().also { cached = it }
        }

    override fun isInitialized(): Boolean = cached != null
}
