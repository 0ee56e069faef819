// Stand-in for the Instabug SDK's attachment table (the SDK is not served): the attachments of
// the bugs kept in BugStorage, found by their id or by their name and bug.
package com.instabug.library.internal.storage.cache;

import android.content.ContentValues;

import com.instabug.bug.a.BugStorage;
import com.instabug.bug.model.Bug;
import com.instabug.library.model.Attachment;

import java.util.ArrayList;

public class AttachmentsDbHelper {

    public static ArrayList<Attachment> retrieve(String bugId) {
        Bug bug = BugStorage.retrieve(bugId);
        return bug != null ? new ArrayList<>(bug.getAttachments()) : new ArrayList<>();
    }

    public static void update(long id, ContentValues values) {
        Attachment attachment = find(id, null, null);
        if (attachment != null) {
            apply(attachment, values);
        }
    }

    public static void update(String name, String bugId, ContentValues values) {
        Attachment attachment = find(-1, name, bugId);
        if (attachment != null) {
            apply(attachment, values);
        }
    }

    public static void delete(long id) {
        for (Bug bug : BugStorage.all()) {
            bug.getAttachments().removeIf(a -> a.getId() == id);
        }
    }

    public static void delete(String name, String bugId) {
        Bug bug = BugStorage.retrieve(bugId);
        if (bug != null) {
            bug.getAttachments().removeIf(a -> a.getName().equals(name));
        }
    }

    private static Attachment find(long id, String name, String bugId) {
        for (Bug bug : BugStorage.all()) {
            if (bugId != null && !bugId.equals(bug.getId())) {
                continue;
            }
            for (Attachment attachment : bug.getAttachments()) {
                if (attachment.getId() == id || (name != null && name.equals(attachment.getName()))) {
                    return attachment;
                }
            }
        }
        return null;
    }

    private static void apply(Attachment attachment, ContentValues values) {
        if (values.containsKey("local_path")) {
            attachment.setLocalPath(values.getAsString("local_path"));
        }
        if (values.containsKey("video_encoded")) {
            attachment.setVideoEncoded(values.getAsBoolean("video_encoded"));
        }
    }
}
