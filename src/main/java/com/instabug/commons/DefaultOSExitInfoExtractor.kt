package com.instabug.commons

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import com.instabug.commons.utils.isAtLeastRunningR

/**
 * Reads the app's process exit records that the OS keeps (Android R and newer; nothing before).
 */
internal class DefaultOSExitInfoExtractor : OSExitInfoExtractor {

    override fun extract(ctx: Context, extractionBaseline: Long): OSExitInfoExtractor.Result {
        val infoList = readExitInfo(ctx).filter { it.timestamp > extractionBaseline }
        return OSExitInfoExtractor.Result(
            oldBaseline = extractionBaseline,
            currentBaseline = infoList.lastOrNull()?.timestamp ?: extractionBaseline,
            infoList = infoList
        )
    }

    /**
     * The [count] most recent records of visible importance, in ascending timestamp order.
     */
    override fun extractByCount(ctx: Context, count: Int): List<OSExitInfo> =
        readExitInfo(ctx).filter { it.isOfVisibleImportance }.takeLast(count)

    /**
     * All records in ascending timestamp order (the OS lists the most recent first).
     */
    private fun readExitInfo(ctx: Context): List<OSExitInfo> {
        if (!isAtLeastRunningR()) return emptyList()
        val activityManager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return activityManager.getHistoricalProcessExitReasons(ctx.packageName, 0, 0)
            .map { it.toOSExitInfo() }
            .sortedBy { it.timestamp }
    }

    private fun ApplicationExitInfo.toOSExitInfo() = OSExitInfo(
        internalReason = reason,
        timestamp = timestamp,
        importance = importance,
        traceStream = { traceInputStream }
    )
}
