package com.instabug.library.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import androidx.annotation.Nullable;

import java.util.List;

public final class AppUtils {

    private AppUtils() {
    }

    /**
     * True when this process is one the user is looking at, by the importance that the system
     * gives it. False without a context.
     */
    public static boolean isAppForeground(@Nullable Context context) {
        if (context == null) return false;
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) return false;
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == myPid) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
