package com.instabug.commons

import android.content.Context
import com.instabug.commons.threading.CrashDetailsParser

/**
 * A delegate to process a detected uncaught exception.
 */
fun interface IUncaughtExceptionHandlingDelegate {

    /**
     * Being an operator on a fun interface, a lambda can serve as the delegate and be called as
     * delegate(parser, ctx).
     */
    operator fun invoke(parser: CrashDetailsParser, ctx: Context)

}
