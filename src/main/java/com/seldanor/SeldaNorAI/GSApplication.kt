/*
 * Runs SDK setup once at application creation, only under the expected package. A listener reports
 * whether setup succeeded.
 */
package com.seldanor.SeldaNorAI

import D9.a_2
import android.app.Application

class GSApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        if (applicationContext.packageName != "com.seldanor.SeldaNorAI") return

        val config = a_2.d_2(applicationContext)
            .x("com.seldanor.SeldaNorAI")
            .y("YOUR_TIKTOK_APP_ID")
            .v()

        a_2.t(config, TikTokInitListener())
    }
}
