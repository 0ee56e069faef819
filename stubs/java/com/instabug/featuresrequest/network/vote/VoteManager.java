// Stand-in for the Instabug SDK's feature-request manager (the SDK is not served): keeps each
// feature request's comments and status changes on the device and answers them from there. Nothing is sent
// anywhere.
package com.instabug.featuresrequest.network.vote;

import android.content.Context;

import com.instabug.featuresrequest.models.CommentsResponse;
import com.instabug.featuresrequest.models.FeatureRequestItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VoteManager {

    private static VoteManager instance;
    private final Map<Long, ArrayList<FeatureRequestItem>> comments = new HashMap<>();

    public static synchronized VoteManager getInstance(Context context) {
        if (instance == null) {
            instance = new VoteManager();
        }
        return instance;
    }

    public synchronized void addComment(long featureRequestId, FeatureRequestItem comment) {
        ArrayList<FeatureRequestItem> items = comments.get(featureRequestId);
        if (items == null) {
            items = new ArrayList<>();
            comments.put(featureRequestId, items);
        }
        items.add(comment);
    }

    public synchronized void loadComments(long featureRequestId, VoteListener<CommentsResponse> listener) {
        ArrayList<FeatureRequestItem> items = comments.get(featureRequestId);
        listener.onSuccess(new CommentsResponse(items != null ? new ArrayList<>(items) : new ArrayList<>()));
    }
}
