/*
 * Tracks the screen recording that goes with a bug report and moves the bug's video attachment and
 * stored state forward as recording events arrive. startRecording sets up the record helper and
 * subscribes to the recording event bus, reusing a live subscription. It also subscribes to the
 * video processing bus, whose actions end that subscription. Status 0 adds the recording URI to
 * the current bug as an extra video and opens the report screen. Status 1 points the newest
 * extra-video attachment at the encoded file, and status 2 deletes that attachment; both then mark
 * the stored bug ready to be sent, trigger sending and drop the subscription.
 */
package com.instabug.bug.b;

import android.app.Activity;
import android.content.ContentValues;

import com.instabug.bug.BugManager;
import com.instabug.bug.BugReportIntents;
import com.instabug.bug.a.BugStorage;
import com.instabug.bug.model.Bug;
import com.instabug.library.core.eventbus.ScreenRecordingEventBus;
import com.instabug.library.core.eventbus.VideoProcessingServiceEventBus;
import com.instabug.library.internal.storage.cache.AttachmentsDbHelper;
import com.instabug.library.internal.video.InternalScreenRecordHelper;
import com.instabug.library.internal.video.ScreenRecordEvent;
import com.instabug.library.internal.video.VideoProcessingService;
import com.instabug.library.model.Attachment;
import com.instabug.library.tracking.InstabugInternalTrackingDelegate;
import com.instabug.library.util.InstabugSDKLogger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ScreenRecordingHandler {

    /**
     * Created on the first getInstance call and then held in this static field for the rest of the
     * process.
     */
    private static ScreenRecordingHandler instance;
    /**
     * Shared between startRecording and every dispose path; a new subscription is made only when
     * this is null or already disposed, so repeated calls do not stack recording listeners.
     */
    private Disposable recordingSubscription;

    public static ScreenRecordingHandler getInstance() {
        if (instance == null) {
            instance = new ScreenRecordingHandler();
        }
        return instance;
    }

    /**
     * bugId is captured by the listener; when it is null, the status 1 and 2 branches skip all
     * storage work and only dispose the subscription.
     */
    public void startRecording(final String bugId){
        InternalScreenRecordHelper.getInstance().init();
        if (recordingSubscription == null || recordingSubscription.isDisposed()) {
            recordingSubscription = ScreenRecordingEventBus.getInstance().subscribe(new Consumer() {
                @Override
                public void accept(Object screenRecordEvent) throws Exception {
                    onScreenRecordEvent((ScreenRecordEvent) screenRecordEvent);
                }

                public void onScreenRecordEvent(ScreenRecordEvent event) {
                    // Status 1 path: the encoded file path from the event replaces the
                    // attachment's local path.
                    if (event.getStatus() == 1) {
                        InstabugSDKLogger.i(ScreenRecordingHandler.this, "ENCODED EVENT RECEIVED");
                        if (bugId != null) {
                            ArrayList<Attachment> attachments = AttachmentsDbHelper.retrieve(bugId);
                            // If the bug has no stored attachments, its state is left unchanged
                            // and nothing is sent, but the subscription below is still disposed.
                            if (attachments.size() > 0) {
                                Attachment attachment = findLastVideoAttachment(attachments);
                                if (attachment != null) {
                                    updateVideoAttachment(attachment, event.getVideoUri().getPath(), bugId);
                                }
                                ContentValues cv = new ContentValues();
                                // The state is stored as the enum constant's name string.
                                cv.put("bug_state", Bug.BugState.READY_TO_BE_SENT.name());
                                BugStorage.updateBug(bugId, cv);
                                BugManager.sendPendingBugs();
                            }
                        }
                        disposeRecordingSubscription();
                    } else if (event.getStatus() == 0) {
                        addVideoAttachment(event);
                        openBugReportActivity();
                    } else if (event.getStatus() == 2) {
                        if (bugId != null) {
                            ArrayList<Attachment> attachments = AttachmentsDbHelper.retrieve(bugId);
                            if (attachments.size() > 0) {
                                Attachment attachment = findLastVideoAttachment(attachments);
                                // An id of -1 is not used for lookup; the row is then matched by
                                // attachment name plus bug id instead, the same split used in
                                // updateVideoAttachment.
                                if (attachment != null && attachment.getId() != -1) {
                                    AttachmentsDbHelper.delete(attachment.getId());
                                } else if (attachment != null) {
                                    AttachmentsDbHelper.delete(attachment.getName(), bugId);
                                }
                                ContentValues cv = new ContentValues();
                                cv.put("bug_state", Bug.BugState.READY_TO_BE_SENT.name());
                                BugStorage.updateBug(bugId, cv);
                                BugManager.sendPendingBugs();
                            }
                        }
                        disposeRecordingSubscription();
                    }
                }
            });
        }
        // A new subscriber is added on every startRecording call; any action it receives disposes
        // the recording subscription if one exists.
        VideoProcessingServiceEventBus.getInstance().subscribe(new Consumer() {
            @Override
            public void accept(Object action) throws Exception {
                onAction((VideoProcessingService.Action) action);
            }

            public void onAction(VideoProcessingService.Action event) {
                if (recordingSubscription != null) {
                    disposeRecordingSubscription();
                }

            }
        });
    }

    /**
     * Works on the bug currently held by BugManager, not on the bugId passed to startRecording.
     */
    void addVideoAttachment(ScreenRecordEvent event) {
        BugManager.getInstance().getBug().addAttachment(event.getVideoUri(), Attachment.Type.EXTRA_VIDEO);
        BugManager.getInstance().getBug().setBugState(Bug.BugState.WAITING_VIDEO);
    }

    /**
     * Changes the in-memory attachment and its database row together so both show the encoded path
     * and flag; the row is found by id, or by name and bugId when the id is -1.
     */
    public void updateVideoAttachment(Attachment attachment, String encodedVideoPath, String bugId) {
        attachment.setLocalPath(encodedVideoPath);
        attachment.setVideoEncoded(true);

        ContentValues cv = new ContentValues();
        cv.put("local_path", encodedVideoPath);
        cv.put("video_encoded", true);
        if (attachment.getId() != -1) {
            AttachmentsDbHelper.update(attachment.getId(), cv);
        } else {
            AttachmentsDbHelper.update(attachment.getName(), bugId, cv);
        }
    }

    /**
     * Scans from the end so the last-added extra video wins: for [image, video A, video B] it
     * returns video B. Returns null for an empty list or when no extra video is present.
     */
    Attachment findLastVideoAttachment(List<Attachment> attachments) {
        for (int i = attachments.size() - 1; i >= 0; i--) {
            Attachment attachment = attachments.get(i);
            if (attachment.getType() == Attachment.Type.EXTRA_VIDEO) {
                return attachment;
            }
        }
        return null;
    }

    /**
     * Does nothing when no activity is tracked at the moment the event arrives.
     */
    private void openBugReportActivity(){
        Activity currentActivity = InstabugInternalTrackingDelegate.getInstance().getCurrentActivity();
        if (currentActivity != null){
            currentActivity.startActivity(BugReportIntents.getBugReportingIntent(currentActivity.getApplicationContext()));
        }
    }

    /**
     * Reads the record helper's state directly; this class keeps no recording flag of its own.
     */
    public boolean isRecording2() {
        return InternalScreenRecordHelper.getInstance().isRecording();
    }

    /**
     * Skips disposal when the subscription is already disposed, so several end events cause no
     * repeated dispose.
     */
    private void disposeRecordingSubscription() {
        if (!recordingSubscription.isDisposed())
            recordingSubscription.dispose();
    }
}
