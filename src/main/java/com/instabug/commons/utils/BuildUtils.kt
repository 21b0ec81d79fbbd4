/*
 * Tells whether the running device's API level is at least R.
 */
package com.instabug.commons.utils

import android.os.Build

fun isAtLeastRunningR(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
