// Stand-in for the Instabug SDK's feature-request timeline item (the SDK is not served): a
// comment or a status change, each at a time.
package com.instabug.featuresrequest.models;

public interface FeatureRequestItem {

    long getDate();
}
