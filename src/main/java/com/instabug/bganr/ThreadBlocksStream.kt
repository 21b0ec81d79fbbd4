package com.instabug.bganr

import java.io.InputStream
import kotlin.sequences.SequenceScope
import kotlin.sequences.sequence

internal class ThreadBlocksStream {
    private val threadBlockBuilder = StringBuilder()

    private suspend fun SequenceScope<String>.finalizeBlockIfPossible(
        line: String,
    ) {
        if (line.isBlank()) {
            // block single finished thread as a string.
            // yielding will let sequence to wait for the next "consumer request" of new object (thread
            // lines here).
            yield(threadBlockBuilder.toString())
            // Reset so the next block starts empty.
            threadBlockBuilder.clear()
        }
    }

    /**
     * Only lines between the "DALVIK THREADS (n):" header and the "----- end n -----" marker are
     * kept, and each blank line closes one block. constrainOnce makes a second iteration throw.
     */
    operator fun invoke(traceStream: InputStream) = sequence {
        traceStream.bufferedReader().useLines { lines ->
            lines
                .dropWhile { !"DALVIK THREADS \\(\\d*\\):".toRegex().containsMatchIn(it) }
                .takeWhile { !"----- end \\d* -----".toRegex().containsMatchIn(it) }
                .filterNot { "DALVIK THREADS \\(\\d*\\):".toRegex().containsMatchIn(it) }
                .onEach { threadBlockBuilder.append(it).append('\n') }
                .forEach { finalizeBlockIfPossible(line = it) }
        }
    }.constrainOnce()
}
