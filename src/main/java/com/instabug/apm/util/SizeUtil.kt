/*
 * Compares two rectangles, such as a view against the screen, by the ratio of their diagonals. The
 * result is a ratio, so 540x960 against 1080x1920 gives sqrt(1213200 / 4852800) = 0.5.
 */
package com.instabug.apm.util

import android.util.DisplayMetrics
import kotlin.math.pow
import kotlin.math.sqrt

internal fun rectangleDiagonalPercentage(
    fromWidthPx: Double,
    fromHeightPx: Double,
    screenDisplayMetrics: DisplayMetrics
): Double = rectangleDiagonalPercentage(
    fromWidth = fromWidthPx,
    fromHeight = fromHeightPx,
    toWidth = screenDisplayMetrics.widthPixels.toDouble(),
    toHeight = screenDisplayMetrics.heightPixels.toDouble()
)

internal fun rectangleDiagonalPercentage(
    fromWidth: Double,
    fromHeight: Double,
    toWidth: Double,
    toHeight: Double
): Double = sqrt(
    rectangleDiagonalPercentageSquared(
        fromWidth = fromWidth,
        fromHeight = fromHeight,
        toWidth = toWidth,
        toHeight = toHeight
    )
)

internal fun rectangleDiagonalPercentageSquared(
    fromWidth: Double,
    fromHeight: Double,
    toWidth: Double,
    toHeight: Double
): Double {
    val fromDiagonal = rectangleDiagonalSquared(width = fromWidth, height = fromHeight)
    val toDiagonal = rectangleDiagonalSquared(width = toWidth, height = toHeight)

    // A zero-size target makes the divisor zero, so the result is Infinity or NaN rather than an
    // exception.
    return fromDiagonal / toDiagonal
}

internal fun rectangleDiagonalSquared(width: Double, height: Double): Double {
    return width.pow(2) + height.pow(2)
}
