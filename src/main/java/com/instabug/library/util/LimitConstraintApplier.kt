package com.instabug.library.util

/**
 * Keeps a count limit received from the backend usable: a negative limit is read as 0.
 */
class LimitConstraintApplier {
    fun applyConstraints(limit: Int): Int = limit.coerceAtLeast(0)
}
