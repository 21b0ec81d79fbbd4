/*
 * Receives the SDK initialisation result. a logs success and then calls a_2.F(), while b logs the
 * failure code and message.
 */
package com.seldanor.SeldaNorAI

import D9.a_2
import android.util.Log

class TikTokInitListener : a_2.e_2 {
    override fun a() {
        Log.i("TikTokSDK", "TikTok Business SDK initialized successfully")
        a_2.F()
    }

    override fun b(code: Int, msg: String) {
        Log.e("TikTokSDK", "TikTok Business SDK initialization failed: $code - $msg")
    }
}
