// Stand-in for the Instabug SDK's vote upload service (the SDK is not served). Votes stay in
// FeatureRequestCache on the device and nothing is sent anywhere, so there is no work to queue.
package com.instabug.featuresrequest.network.service;

import android.content.Context;
import android.content.Intent;

public class FeaturesRequestVoteService {

    public static void enqueueWork(Context context, Intent intent) {
    }
}
