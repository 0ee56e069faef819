// Stand-in for the Instabug SDK's feature-request cache (the SDK is not served): keeps each
// feature request's votes as JSON on the device. Nothing is sent anywhere.
package com.instabug.featuresrequest.cache;

import com.instabug.featuresrequest.models.FeatureRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class FeatureRequestCache {

    private static final Map<Long, String> saved = new HashMap<>();

    public static synchronized void save(FeatureRequest featureRequest) throws JSONException {
        JSONObject json = new JSONObject()
                .put("id", featureRequest.getId())
                .put("votes_count", featureRequest.getVotes())
                .put("liked", featureRequest.isVoted())
                .put("vote_action", String.valueOf(featureRequest.getVoteAction()));
        saved.put(featureRequest.getId(), json.toString());
    }
}
