package com.instabug.bug.extendedbugreport

/**
 * The extended bug report asks the reporter for extra fields after the message.
 */
object ExtendedBugReport {

    enum class State {
        /** Extra fields are shown and must be filled. */
        ENABLED_REQUIRED,

        /** Extra fields are shown and may be left empty. */
        ENABLED_OPTIONAL,

        /** No extended report. */
        DISABLED
    }
}
