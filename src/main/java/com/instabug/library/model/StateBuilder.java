/*
 * Gathers device and app metadata into a new State, plus, when asked, the newest lines of this
 * process's logcat output. Call withStateLogs before build. build fills each metadata field and
 * then calls rebuildStateLogs. rebuildStateLogs can also be called on its own later to refresh an
 * existing State, using whatever flag the builder holds at that time.
 */
package com.instabug.library.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.instabug.library.util.InstabugSDKLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds a {@link State} from the device and the app. State logs are the app process's latest
 * log lines, read only when asked for with {@link #withStateLogs(boolean)}.
 */
public class StateBuilder {

    /**
     * Passed to logcat as the -t count, so at most 200 of the most recent lines are returned.
     */
    private static final int MAX_LOG_LINES = 200;

    private final Context context;
    /**
     * False by default, so build yields empty state logs unless withStateLogs(true) was called
     * first.
     */
    private boolean withStateLogs;

    public StateBuilder(Context context) {
        this.context = context;
    }

    public StateBuilder withStateLogs(boolean withStateLogs) {
        this.withStateLogs = withStateLogs;
        return this;
    }

    public State build() {
        State state = new State();
        state.setDevice(Build.MANUFACTURER + " " + Build.MODEL);
        state.setOsVersion(Build.VERSION.SDK_INT);
        state.setAppPackageName(context.getPackageName());
        // Null when the package manager cannot find this package name.
        state.setAppVersion(readAppVersion());
        state.setLocale(Locale.getDefault().toString());
        state.setReportedAt(System.currentTimeMillis());
        rebuildStateLogs(state);
        return state;
    }

    /**
     * Replaces the state logs of the given state: read anew, or none when state logs are off.
     */
    public void rebuildStateLogs(State state) {
        // Assigns a fresh empty list instead of clearing the old one, so a list taken earlier from
        // the state keeps its lines.
        state.setStateLogs(withStateLogs ? readProcessLogs() : new ArrayList<>());
    }

    private String readAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static List<String> readProcessLogs() {
        List<String> lines = new ArrayList<>();
        try {
            // -d dumps the buffer instead of streaming it, -t keeps only the newest lines, and
            // --pid keeps only this process's entries.
            Process process = new ProcessBuilder("logcat", "-d", "-t", String.valueOf(MAX_LOG_LINES),
                    "--pid=" + android.os.Process.myPid()).start();
            // Reads until logcat's output ends. try-with-resources closes the reader even if a
            // read throws.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) lines.add(line);
            }
        } catch (IOException e) {
            // On an I/O error, the lines read so far are still returned. If logcat cannot be
            // started, the list is empty.
            InstabugSDKLogger.w("IBG-Core", "Couldn't read the app's logs: " + e.getMessage());
        }
        return lines;
    }
}
