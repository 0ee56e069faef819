// Stand-in for the Instabug SDK's bug report intents (the SDK is not served): both open the
// stand-in report screen, the screenshot one with the screenshot to annotate.
package com.instabug.bug;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BugReportIntents {

    public static Intent getBugReportingIntent(Context context) {
        return new Intent(context, BugReportActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent getScreenshotIntent(Context context, Uri screenshotUri) {
        return getBugReportingIntent(context).setData(screenshotUri);
    }
}
