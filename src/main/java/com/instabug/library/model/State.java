/*
 * Holds the data that travels with one report. StateBuilder fills the device, OS, app, locale,
 * time and state-log fields through the package-private setters. The session id is taken from the
 * current session only when updateSessionIdFromLatestSession is called. The report's own fields
 * are set afterwards with the public setters, as ReportHelper does when it copies a Report into
 * the state. Those setters copy the collection they are given, but setStateLogs keeps the caller's
 * list, and every getter hands out the live collection.
 */
package com.instabug.library.model;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.instabug.commons.session.CurrentSession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The state of the app that goes with a report: metadata of the device and app when it was built,
 * the session and user, the app's logs ("state logs"), and what the user's {@link Report} added.
 */
public class State {

    /**
     * StateBuilder sets this to Build.MANUFACTURER and Build.MODEL joined by one space.
     */
    @Nullable
    private String device;
    /**
     * The API level from Build.VERSION.SDK_INT, a number rather than a release name.
     */
    private int osVersion;
    @Nullable
    private String appPackageName;
    @Nullable
    private String appVersion;
    /**
     * The default locale's toString form, language and country joined by an underscore, as in
     * "en_US".
     */
    @Nullable
    private String locale;
    /**
     * Milliseconds since the epoch, taken when build ran rather than when the report is sent.
     */
    private long reportedAt;
    /**
     * Stays null until updateSessionIdFromLatestSession is called, because getState never sets it.
     */
    @Nullable
    private String sessionId;
    @Nullable
    private String userEmail;
    /**
     * Empty unless the builder ran with state logs on. Otherwise it holds at most the newest
     * MAX_LOG_LINES lines of this process's log.
     */
    private List<String> stateLogs = new ArrayList<>();
    private List<String> tags = new ArrayList<>();
    @Nullable
    private String userData;
    private Map<String, String> userAttributes = new LinkedHashMap<>();
    private List<String> consoleLogs = new ArrayList<>();
    private Map<Uri, String> fileAttachments = new LinkedHashMap<>();

    /**
     * A full state, with its state logs.
     */
    public static State getState(Context context) {
        // Passing true makes build start a logcat process and read its output, so this call blocks
        // on I/O.
        return new StateBuilder(context).withStateLogs(true).build();
    }

    /**
     * Takes the id of the latest (the current) session.
     */
    public void updateSessionIdFromLatestSession() {
        // Replaces any earlier id with whatever the current session reports at the moment of the
        // call.
        sessionId = CurrentSession.INSTANCE.getId();
    }

    @Nullable
    public String getDevice() {
        return device;
    }

    void setDevice(@Nullable String device) {
        this.device = device;
    }

    public int getOsVersion() {
        return osVersion;
    }

    void setOsVersion(int osVersion) {
        this.osVersion = osVersion;
    }

    @Nullable
    public String getAppPackageName() {
        return appPackageName;
    }

    void setAppPackageName(@Nullable String appPackageName) {
        this.appPackageName = appPackageName;
    }

    @Nullable
    public String getAppVersion() {
        return appVersion;
    }

    void setAppVersion(@Nullable String appVersion) {
        this.appVersion = appVersion;
    }

    @Nullable
    public String getLocale() {
        return locale;
    }

    void setLocale(@Nullable String locale) {
        this.locale = locale;
    }

    public long getReportedAt() {
        return reportedAt;
    }

    void setReportedAt(long reportedAt) {
        this.reportedAt = reportedAt;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    @Nullable
    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(@Nullable String userEmail) {
        this.userEmail = userEmail;
    }

    public List<String> getStateLogs() {
        return stateLogs;
    }

    /**
     * Keeps the caller's list object itself, unlike the public collection setters, which copy.
     */
    void setStateLogs(List<String> stateLogs) {
        this.stateLogs = stateLogs;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Copies the list, so tags added to the Report later do not reach this state.
     */
    public void setTags(List<String> tags) {
        this.tags = new ArrayList<>(tags);
    }

    @Nullable
    public String getUserData() {
        return userData;
    }

    public void setUserData(@Nullable String userData) {
        this.userData = userData;
    }

    public Map<String, String> getUserAttributes() {
        return userAttributes;
    }

    public void setUserAttributes(Map<String, String> userAttributes) {
        // A LinkedHashMap copy keeps the attributes in the order they were set on the Report.
        this.userAttributes = new LinkedHashMap<>(userAttributes);
    }

    public List<String> getConsoleLogs() {
        return consoleLogs;
    }

    public void setConsoleLogs(List<String> consoleLogs) {
        this.consoleLogs = new ArrayList<>(consoleLogs);
    }

    /**
     * Returns the live map, so changes made through it alter this state directly.
     */
    public Map<Uri, String> getFileAttachments() {
        return fileAttachments;
    }

    public void setFileAttachments(Map<Uri, String> fileAttachments) {
        this.fileAttachments = new LinkedHashMap<>(fileAttachments);
    }
}
