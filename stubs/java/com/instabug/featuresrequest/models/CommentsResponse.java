// Stand-in for the Instabug SDK's comments answer (the SDK is not served): a feature
// request's comments and status changes, oldest first.
package com.instabug.featuresrequest.models;

import java.util.ArrayList;

public class CommentsResponse {

    private final ArrayList<FeatureRequestItem> comments;

    public CommentsResponse(ArrayList<FeatureRequestItem> comments) {
        this.comments = comments;
    }

    public ArrayList<FeatureRequestItem> getComments() {
        return comments;
    }
}
