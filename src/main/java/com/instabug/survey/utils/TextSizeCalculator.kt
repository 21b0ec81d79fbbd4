package com.instabug.survey.utils

import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import android.widget.TextView

object TextSizeCalculator {

    /** Size steps, in pixels, and the size below which the text is not shrunk. */
    private const val STEP = 1f
    private const val MIN_SIZE = 1f

    /**
     * Shrinks the text size until the text fits the view's width on one line. A view that is not
     * laid out yet is resized once its layout is done.
     */
    @JvmStatic
    fun resize(textView: TextView) {
        if (textView.isLaidOut && !textView.isLayoutRequested) {
            shrink(textView)
            return
        }
        textView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                v.removeOnLayoutChangeListener(this)
                shrink(textView)
            }
        })
    }

    private fun shrink(textView: TextView) {
        val width = textView.width - textView.totalPaddingLeft - textView.totalPaddingRight
        if (width <= 0) return
        val text = textView.text.toString()
        // Measured on a copy: setTextSize lays the text out again only when the view's paint changes.
        val paint = TextPaint(textView.paint)
        var size = textView.textSize
        while (size > MIN_SIZE && paint.measureText(text) > width) {
            size -= STEP
            paint.textSize = size
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
