/*
 * Handles capture of one extra screenshot for the bug being reported. start keeps the context
 * weakly and registers this object as the helper's capture listener. The capture callback releases
 * the helper, adds the image to BugManager's current bug as an extra image, and opens the
 * screenshot screen when the context is still reachable.
 */
package com.instabug.bug.screenshot;

import android.content.Context;
import android.net.Uri;

import com.instabug.bug.BugManager;
import com.instabug.bug.BugReportIntents;
import com.instabug.library.model.Attachment;
import com.instabug.library.screenshot.ExtraScreenshotHelper;
import com.instabug.library.util.InstabugSDKLogger;

import java.lang.ref.WeakReference;

public class ExtraScreenshotManager implements ExtraScreenshotHelper.OnCaptureListener{

    private static ExtraScreenshotManager instance;
    /**
     * Held weakly so the long-lived singleton does not keep the caller's context reachable; if it
     * has been collected, the attachment is still added but no screen opens.
     */
    private WeakReference<Context> contextReference;
    private ExtraScreenshotHelper screenshotHelper;

    private ExtraScreenshotManager(){
        screenshotHelper = new ExtraScreenshotHelper();
    }

    public static ExtraScreenshotManager getInstance() {
        if (instance == null)
            instance = new ExtraScreenshotManager();
        return instance;
    }

    /**
     * Replaces any earlier context, so the screen opens from whichever context was passed most
     * recently.
     */
    public void start(Context context) {
        contextReference = new WeakReference<>(context);
        screenshotHelper.init(this);
    }

    @Override
    public void onExtraScreenshotCaptured(Uri screenshotUri) {
        // String.valueOf is used only for the log line; a null Uri logs as "null" instead of
        // throwing here.
        String screenshotPath = String.valueOf(screenshotUri);
        InstabugSDKLogger.v(ExtraScreenshotManager.class, "Uri: " + screenshotPath);
        screenshotHelper.release();
        BugManager.getInstance().getBug().addAttachment(screenshotUri, Attachment.Type.EXTRA_IMAGE);
        if (contextReference != null) {
            Context context = contextReference.get();
            if (context != null) {
                openScreenshotActivity(context, screenshotUri);
            }
        }
    }

    private void openScreenshotActivity(Context context, Uri uri) {
        context.startActivity(BugReportIntents.getScreenshotIntent(context, uri));

    }

}
