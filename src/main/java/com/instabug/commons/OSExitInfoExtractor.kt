package com.instabug.commons

import android.content.Context

/**
 * Extraction is incremental. Pass the last Result.currentBaseline as the next extractionBaseline.
 * Example: with oldBaseline 100 and records at 120 and 150, currentBaseline is 150. With no
 * records it stays 100.
 */
internal interface OSExitInfoExtractor {

    /**
     * @return The newly extracted [OSExitInfo] instances in ascending [OSExitInfo.timestamp] order.
     */
    fun extract(ctx: Context, extractionBaseline: Long): Result

    /**
     * @return The newly extracted [OSExitInfo] instances by count, all of which have
     * [OSExitInfo.importance] that is [isOfVisibleImportance].
     */
    fun extractByCount(ctx: Context, count: Int): List<OSExitInfo>

    /**
     * @param oldBaseline The previous extraction baseline. This is the [currentBaseline] from the last
     * extraction.
     *
     * @param currentBaseline The current baseline of this [Result]. This will be the [OSExitInfo.timestamp]
     * of the latest record in [infoList] or [oldBaseline] if [infoList] is empty.
     *
     * @param infoList The newly discovered [OSExitInfo] instances in ascending [OSExitInfo.timestamp] order.
     */
    class Result(
        val oldBaseline: Long,
        val currentBaseline: Long,
        val infoList: List<OSExitInfo>,
    )

}
