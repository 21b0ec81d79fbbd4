package com.instabug.bganr

/**
 * Turns the background ANRs that the OS recorded for past sessions into reports.
 */
internal interface IBackgroundAnrMigrator
