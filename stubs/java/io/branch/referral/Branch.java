// Stand-in for the Branch deep-linking SDK (io.branch.sdk.android:library), which is not served:
// the members the app calls. A session hands the link's data (the opened link's query parameters)
// to the listener, as Branch does for its links.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {

    private static Branch instance;
    private static boolean testMode;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static void enableTestMode() {
        testMode = true;
    }

    public static Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public static Branch getInstance() {
        return instance;
    }

    /**
     * The listener runs before this returns, unlike Branch, which calls it once its server
     * answers.
     */
    public boolean initSession(BranchReferralInitListener listener, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        try {
            params.put("+clicked_branch_link", data != null);
            params.put("+is_first_session", false);
            if (data != null) {
                params.put("~referring_link", data.toString());
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                }
            }
        } catch (JSONException e) {
            listener.onInitFinished(null, new BranchError(e.getMessage()));
            return false;
        }
        listener.onInitFinished(params, null);
        return true;
    }
}
