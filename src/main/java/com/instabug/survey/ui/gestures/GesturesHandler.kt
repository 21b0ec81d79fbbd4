package com.instabug.survey.ui.gestures

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import java.util.WeakHashMap
import kotlin.math.abs

/**
 * Turns a view's touches into gestures: a tap calls [GestureCallback.onClick], a mostly vertical
 * fling calls [GestureCallback.close] when its direction is allowed.
 */
object GesturesHandler {

    private val detectors = WeakHashMap<View, GestureDetector>()

    /**
     * Feeds one touch event of [view]; each gesture (from its down event) uses the flags and the
     * callback given with that down event.
     */
    @JvmStatic
    fun handle(
        view: View,
        event: MotionEvent,
        closeOnFlingUp: Boolean,
        closeOnFlingDown: Boolean,
        callback: GestureCallback,
    ) {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            detectors[view] = GestureDetector(view.context, Listener(closeOnFlingUp, closeOnFlingDown, callback))
        }
        detectors[view]?.onTouchEvent(event)
    }

    private class Listener(
        private val closeOnFlingUp: Boolean,
        private val closeOnFlingDown: Boolean,
        private val callback: GestureCallback,
    ) : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            callback.onClick()
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (abs(velocityY) <= abs(velocityX)) return false
            val allowed = if (velocityY < 0) closeOnFlingUp else closeOnFlingDown
            if (allowed) callback.close()
            return allowed
        }
    }

    interface GestureCallback {
        fun onClick()
        fun close()
    }
}
