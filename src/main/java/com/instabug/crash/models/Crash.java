/*
 * Holds one crash report as a mutable record keyed by an id fixed at construction. Its setters
 * return the same object, so a report can be built up in one chained expression. Attachments pile
 * up in a list that the report owns.
 */
package com.instabug.crash.models;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.instabug.commons.models.Incident;
import com.instabug.library.model.Attachment;

import java.util.ArrayList;
import java.util.List;

/**
 * A crash report: its details, the threads' details, its attachments and where it is on the way
 * to the backend.
 */
public class Crash implements Incident {

    /**
     * A new report starts as NOT_AVAILABLE until a caller moves it to READY_TO_BE_SENT.
     */
    public enum CrashState {
        NOT_AVAILABLE,
        READY_TO_BE_SENT
    }

    @NonNull
    private final String id;
    @Nullable
    private String crashMessage;
    @Nullable
    private String threadsDetails;
    private CrashState crashState = CrashState.NOT_AVAILABLE;
    private boolean handled;
    /**
     * Never null: addAttachment appends to this list and getAttachments hands out this same list,
     * so changes made through the getter change the report.
     */
    private final List<Attachment> attachments = new ArrayList<>();

    public Crash(@NonNull String id) {
        this.id = id;
    }

    @NonNull
    @Override
    public String getId() {
        return id;
    }

    @Nullable
    public String getCrashMessage() {
        return crashMessage;
    }

    public Crash setCrashMessage(@Nullable String crashMessage) {
        this.crashMessage = crashMessage;
        return this;
    }

    @Nullable
    public String getThreadsDetails() {
        return threadsDetails;
    }

    public Crash setThreadsDetails(@Nullable String threadsDetails) {
        this.threadsDetails = threadsDetails;
        return this;
    }

    public CrashState getCrashState() {
        return crashState;
    }

    public Crash setCrashState(CrashState crashState) {
        this.crashState = crashState;
        return this;
    }

    public boolean isHandled() {
        return handled;
    }

    public Crash setHandled(boolean handled) {
        this.handled = handled;
        return this;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    /** Attaches the file at {@code uri}, named by its last path segment. */
    public void addAttachment(Uri uri) {
        // For a uri with path /a/b/log.txt, the attachment is named log.txt and points at
        // /a/b/log.txt.
        attachments.add(new Attachment(uri.getLastPathSegment(), uri.getPath()));
    }
}
