/*
 * Opens a social profile in its native app when that app is installed, and otherwise in the
 * browser. Each method builds an app-specific URI and a web URL, chooses one by looking up the
 * app's package or by catching a failed launch, and starts it through ActivityNavigator.
 */
package com.seltatix.nomnom.android.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.seltatix.nomnom.android.common.ActivityNavigator;

public class SocialLinkLauncher {

    private static String buildFacebookUrl(Activity activity, String pageId, String filename) {
        PackageManager packageManager = activity.getPackageManager();
        String webUrl = "https://m.facebook.com/" + filename;
        String url ;
        try {
            // If the package is not installed this lookup throws NameNotFoundException, and the
            // mobile web URL is used instead.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            // Versions at or above this version code open the web page inside the app; older
            // versions open the page by its id.
            if (versionCode >= 3002850) {
                url = "fb://facewebmodal/f?href=" + webUrl;
            } else {
                url = "fb://page/" + pageId;
            }
        } catch (PackageManager.NameNotFoundException e) {
            url = webUrl;
        }

        return url;
    }

    public static void openFacebook(Activity activity, String pageId, String filename) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(buildFacebookUrl(activity, pageId, filename)));
        ActivityNavigator.startIntent(activity, intent);
    }

    public static void openTwitter(Activity activity, String filename) {

        String appId = "twitter://user?screen_name=" + filename;
        String webUrl ="https://twitter.com/" + filename;

        Intent intent;
        try {
            // Used only as a check: the lookup throws if the app is missing, and the catch then
            // switches to the web URL.
            activity.getPackageManager().getPackageInfo("com.twitter.android", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appId));
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
        }

        ActivityNavigator.startIntent(activity, intent);
    }

    public static void openInstagram(Activity activity, String filename) {

        String appId = "http://instagram.com/_u/" + filename;
        String webUrl ="http://instagram.com/" + filename;

        Uri uri = Uri.parse(appId);
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

        likeIng.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Limiting the intent to the app's package makes the start fail when the app is absent; if
        // ActivityNotFoundException reaches this method, the plain web URL is opened instead.
        likeIng.setPackage("com.instagram.android");

        try {
            ActivityNavigator.startIntent(activity, likeIng);
        } catch (ActivityNotFoundException e) {
            ActivityNavigator.startIntent(activity, new Intent(Intent.ACTION_VIEW,
                    Uri.parse(webUrl)));
        }
    }

}
