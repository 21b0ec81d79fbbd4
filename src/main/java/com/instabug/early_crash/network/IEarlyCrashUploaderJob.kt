package com.instabug.early_crash.network

/** Sends cached early crashes. */
interface IEarlyCrashUploaderJob {
    operator fun invoke()
}
