package com.instabug.anr

import com.instabug.anr.model.Anr

/**
 * Told by the detector about each ANR it finds.
 */
internal fun interface AnrListener {
    fun onAnrDetected(anr: Anr)
}
