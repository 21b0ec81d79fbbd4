package com.instabug.crash.cache

import android.database.Cursor
import com.instabug.commons.di.CommonsLocator
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper
import java.util.regex.Pattern
import kotlin.math.min

/**
 * This class is responsible for limiting the crash message read from the cache for large crashes.
 */
internal class CachedCrashMessageLimiter {

    /**
     * All sizes are in characters, since SQLite length() and substr() count characters for text.
     */
    companion object {
        private const val LARGE_MESSAGE_THRESHOLD = 150_000L
        private const val FORWARD_SUBSTR_LENGTH = 50_000L

        private const val BACKWARD_SUBSTR_OFFSET = 10_000L
    }

    /**
     * These fields carry scan progress from one fetched patch to the next.
     */
    private var processingStackTrace: Boolean = false
    private var stackTraceCount: Int = 0
    private var stackTraceFinalized: Boolean = false
    private val messageBuilder = StringBuilder()

    /**
     * Appends drop counts from a patch string to the [messageBuilder].
     *
     * Extracts "droppedThreads" and "terminatedThreads" values from the given [patchString].
     *
     * @param patchString A patch string presumed to contain drop counts.
     */
    private fun appendDropCounts(patchString: String) {

        // The two keys must appear side by side, separated by a bare comma, for the match to
        // succeed.
        val pattern =
            Pattern.compile("(\"droppedThreads\":\\d+),(\"terminatedThreads\":\\d+)")

        val matcher = pattern.matcher(patchString).apply {
            find()
        }

        // If find() matched nothing, group() throws IllegalStateException;
        // processMessageBackwardForDropCounts catches it and closes the object with "}".
        matcher.group(1)?.let {
            messageBuilder.append("$it,")
        }

        matcher.group(2)?.let {
            // The trailing "}" closes the object that was left open after the stack trace.
            messageBuilder.append("$it}")
        }
    }

    /**
     * Appends a stack trace from a given patch to [messageBuilder] until reaching the limit or the end of the trace.
     *
     * @param patchString The patch containing a partial or full stack trace.
     */
    private fun appendStackTrace(patchString: String) {

        // With the marker at index 20, the scan treats characters from index 34 on as stack trace
        // text; everything before is copied verbatim, quotes included.
        val indexToStartStackTraceProcessing =
            if (processingStackTrace) {
                /**
                 * If a previous patch finished processing and did not finalize,
                 * that means the frames limit has not been reached yet.
                 * If that's the case, this patch starts from the beginning, therefore, index should start with 0.
                 */
                0
            } else {
                /**
                 * If a new patch starts, look for the first index of stacktrace start.
                 */
                patchString.indexOf("\"stackTrace\":\"") + "\"stackTrace\":\"".length
            }

        /**
         * Process the patch char by char
         */

        var idx = 0

        while (idx < patchString.length) {


            val currentChar: Char = patchString[idx]
            // Frames are split by the two-character JSON escape backslash-t, not a real tab.
            val isEscapedTab = currentChar == '\\' &&
                    idx + 1 < patchString.length && patchString[idx + 1] == 't'

            // Any other escape pair, an escaped quote among them, is copied whole and ends nothing.
            if (currentChar == '\\' && !isEscapedTab && idx + 1 < patchString.length) {
                messageBuilder.append(currentChar).append(patchString[idx + 1])
                idx += 2
                continue
            }

            /**
             * If current index is ahead of stacktrace start index
             * and either current index has an escaped tab (start of a new frame line) or ending quote char,
             * that's a new trace line, or the end of the stacktrace.
             */
            val isEndOfStackTraceLine =
                idx >= indexToStartStackTraceProcessing
                        && (isEscapedTab || currentChar == '\"')

            /**
             * If it's the end of stacktrace line
             * and number of lines has not been reached yet,
             * increment number of lines processed,
             * and append current char into [messageBuilder]
             */
            if (isEndOfStackTraceLine) {
                // The text before the first boundary, the exception line, is always kept; with a
                // limit of 3, that line plus three frames are kept and the fourth boundary stops
                // the scan.
                stackTraceCount++
                val reachedLimit =
                    stackTraceCount > CommonsLocator.getThreadingLimitsProvider()
                        .provideErrorThreadFramesLimit()
                val isEndOfStringValue = currentChar == '\"'

                if (isEndOfStringValue || reachedLimit) {
                    stackTraceFinalized = true
                    processingStackTrace = false
                    break
                } else {
                    processingStackTrace = true
                    // Only the backslash is appended here; the following 't' is copied on the next
                    // pass as an ordinary character.
                    messageBuilder.append(currentChar)
                }

                /**
                 * If not at the end of stacktrace line
                 * append current char into [messageBuilder]
                 */
            } else {
                messageBuilder.append(currentChar)
            }


            idx++
        }

    }

    /**
     * Retrieves a crash message when its length is below or equal to [LARGE_MESSAGE_THRESHOLD].
     *
     * @param id The ID of the crash.
     * @param database The SQLite database wrapper instance.
     * @throws IllegalStateException if the message cannot be retrieved.
     */
    private fun getFullMessage(id: String, database: SQLiteDatabaseWrapper): String {

        val message: String? = kQueryCrashesById(
            database,
            id,
            arrayOf("crash_message")
        )?.use {

            // require throws IllegalArgumentException when no row matches the id.
            require(it.moveToFirst())

            it.getString(
                it.getColumnIndexOrThrow("crash_message")
            )
        }

        // A null cursor or a NULL column value ends up here as IllegalStateException.
        checkNotNull(message) {
            "Something went wrong while retrieving crash $id message."
        }

        return message
    }

    private fun getLimitedMessage(
        id: String,
        database: SQLiteDatabaseWrapper,
        messageLength: Long
    ): String {
        // Order shapes the output: the prefix with the shortened stack trace, then the closing
        // quote and brace, then the drop counts.
        processMessageForwardToStackTraceEnd(id, database, messageLength)
        processMessageBackwardForDropCounts(id, database, messageLength)

        val finalMessage = messageBuilder.toString()

        // The builder and the scan progress are cleared so a later call on this instance starts
        // from an empty message.
        messageBuilder.clear()
        processingStackTrace = false
        stackTraceCount = 0
        stackTraceFinalized = false

        return finalMessage
    }

    private fun getMessageLength(
        id: String,
        database: SQLiteDatabaseWrapper
    ): Long {
        val cursor = kQueryCrashesById(
            database,
            id,
            arrayOf("length(crash_message) as message_length")
        ) ?: throw IllegalStateException("Cursor is null while retrieving message length")
        return cursor.use {
            require(it.moveToFirst())
            it.getLong(it.getColumnIndexOrThrow("message_length"))
        }
    }

    private fun kQueryCrashesById(
        database: SQLiteDatabaseWrapper,
        id: String,
        columns: Array<String>
    ): Cursor? {
        // The id is bound to the placeholder, never concatenated into the SQL.
        return database.query(
            "crashes_table",
            columns,
            "crash_id = ?",
            arrayOf(id),
            null,
            null,
            null
        )
    }

    private fun processMessageBackwardForDropCounts(
        id: String,
        database: SQLiteDatabaseWrapper,
        messageLength: Long
    ) = runCatching {
        // For a 200,000-character message this reads from character 190,000 to the end, where the
        // drop counts are expected.
        val dropsStartIndex: Long = messageLength - BACKWARD_SUBSTR_OFFSET
        val dropsPatch: String = retrievePartialMessage(
            database,
            id,
            dropsStartIndex,
            messageLength
        )
        appendDropCounts(dropsPatch)
    }.onFailure {
        // Closes the object anyway so the result still ends with a brace when the counts are
        // missing.
        messageBuilder.append("}")
    }

    private fun processMessageForwardToStackTraceEnd(
        id: String,
        database: SQLiteDatabaseWrapper,
        messageLength: Long
    ) {
        var index = 0L
        while (!stackTraceFinalized && index < messageLength) {
            // Each patch holds at most 50,000 characters; the last one takes whatever remains.
            val endIndex = index + min(messageLength - index, FORWARD_SUBSTR_LENGTH)
            val tracePatch: String = retrievePartialMessage(
                database,
                id,
                index + 1,
                endIndex
            )
            appendStackTrace(tracePatch)
            index = endIndex
        }

        // Appended even when the loop ran to the end without finalizing the trace.
        messageBuilder.append("\"},")
    }

    private fun retrievePartialMessage(
        database: SQLiteDatabaseWrapper,
        id: String,
        startOffset: Long,
        endOffset: Long
    ): String {

        // SQLite substr takes a 1-based start and a character count, here the count from the start
        // to the end offset inclusive; a count running past the end is clipped.
        val formattedColumn = String.format(
            "substr(crash_message, %d, %d) as partial_message",
            startOffset,
            endOffset - startOffset + 1
        )
        val partialMessage: String? = kQueryCrashesById(
            database,
            id,
            arrayOf(formattedColumn)
        )?.use {

            require(it.moveToFirst())

            it.getString(
                it.getColumnIndexOrThrow("partial_message")
            )
        }

        checkNotNull(partialMessage) {
            "Something went wrong retrieving partial message for crash $id"
        }

        return partialMessage
    }

    /**
     * Retrieves a full crash message or limited sub-messages for large crashes.
     *
     * @param id The ID of the crash.
     * @param database The database wrapper instance.
     */
    fun getCrashMessage(
        id: String,
        database: SQLiteDatabaseWrapper
    ): String {

        val messageLength = getMessageLength(id, database)

        // A 150,000-character message is returned whole; one of 150,001 is shortened.
        return if (messageLength <= LARGE_MESSAGE_THRESHOLD) {
            getFullMessage(id, database)
        } else {
            getLimitedMessage(id, database, messageLength)
        }

    }

}
