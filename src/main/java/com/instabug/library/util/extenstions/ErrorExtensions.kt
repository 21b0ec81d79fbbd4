package com.instabug.library.util.extenstions

/**
 * The message to log and report for an error: the given context message, if any, followed by
 * the error. A value of extension-function type, so both `constructErrorMessage(null, e)` and
 * `"message".constructErrorMessage(e)` call it.
 */
val constructErrorMessage: String?.(Throwable) -> String = { error ->
    if (this == null) error.toString() else "$this: $error"
}
