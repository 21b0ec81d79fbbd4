package com.instabug.library.model;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the app adds to a report when it is created: tags, user data, user attributes, console
 * logs and file attachments. They are copied into the report's {@link State}.
 */
public class Report {

    /**
     * Told of every new report so that the app can fill it in.
     */
    public interface OnReportCreatedListener {
        void onReportCreated(Report report);
    }

    private final List<String> tags = new ArrayList<>();
    @Nullable
    private String userData;
    private final Map<String, String> userAttributes = new LinkedHashMap<>();
    private final List<String> consoleLogs = new ArrayList<>();
    private final Map<Uri, String> fileAttachments = new LinkedHashMap<>();

    public void addTag(String... tags) {
        Collections.addAll(this.tags, tags);
    }

    public List<String> getTags() {
        return tags;
    }

    public void setUserData(@Nullable String userData) {
        this.userData = userData;
    }

    @Nullable
    public String getUserData() {
        return userData;
    }

    public void setUserAttribute(String key, String value) {
        userAttributes.put(key, value);
    }

    public Map<String, String> getUserAttributes() {
        return userAttributes;
    }

    public void appendToConsoleLogs(String log) {
        consoleLogs.add(log);
    }

    public List<String> getConsoleLogs() {
        return consoleLogs;
    }

    public void addFileAttachment(Uri uri, String fileName) {
        fileAttachments.put(uri, fileName);
    }

    public Map<Uri, String> getFileAttachments() {
        return fileAttachments;
    }
}
