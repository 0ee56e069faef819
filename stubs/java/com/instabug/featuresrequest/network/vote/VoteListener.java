// Stand-in for the Instabug SDK's feature-request answer listener (the SDK is not served).
package com.instabug.featuresrequest.network.vote;

public interface VoteListener<T> {

    void onSuccess(T response);

    void onFailed(Throwable throwable);
}
