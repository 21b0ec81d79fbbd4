/*
 * Fills every null slot of the array in place with the given value.
 */
package com.instabug.apm.util

internal fun <Type> Array<Type?>.replaceNulls(type: Type) {
    this.forEachIndexed { index, value ->
        if (value == null) {
            this[index] = type
        }
    }
}
