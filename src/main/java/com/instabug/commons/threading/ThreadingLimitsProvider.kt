package com.instabug.commons.threading

/**
 * How much of the threads' state a crash report keeps.
 */
class ThreadingLimitsProvider {

    /** Frames kept of the crashing thread and of the error's stack trace. */
    fun provideErrorThreadFramesLimit(): Int = ERROR_THREAD_FRAMES_LIMIT

    /** Frames kept of every other thread. */
    fun provideThreadFramesLimit(): Int = THREAD_FRAMES_LIMIT

    /** Threads kept in the threads details; the rest are counted as dropped. */
    fun provideThreadsLimit(): Int = THREADS_LIMIT

    private companion object {
        const val ERROR_THREAD_FRAMES_LIMIT = 200
        const val THREAD_FRAMES_LIMIT = 100
        const val THREADS_LIMIT = 200
    }
}
