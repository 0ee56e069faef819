// Stand-in for the Instabug SDK's bug report (the SDK is not served): the bug being written,
// its attachments and its state, kept on the device. Nothing is sent anywhere.
package com.instabug.bug.model;

import android.net.Uri;

import com.instabug.library.model.Attachment;

import java.util.ArrayList;
import java.util.List;

public class Bug {

    public enum BugState {
        IN_PROGRESS,
        WAITING_VIDEO,
        READY_TO_BE_SENT
    }

    private static long nextAttachmentId = 1;

    private final String id;
    private final List<Attachment> attachments = new ArrayList<>();
    private BugState bugState = BugState.IN_PROGRESS;
    private String message;

    public Bug(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public synchronized void addAttachment(Uri uri, Attachment.Type type) {
        attachments.add(new Attachment(nextAttachmentId++, uri.getLastPathSegment(), uri.getPath(), type));
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public BugState getBugState() {
        return bugState;
    }

    public void setBugState(BugState bugState) {
        this.bugState = bugState;
    }
}
