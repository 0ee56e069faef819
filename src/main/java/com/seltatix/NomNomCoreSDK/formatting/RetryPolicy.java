package com.seltatix.NomNomCoreSDK.formatting;

//  How many times a request that cannot reach the server is tried
public class RetryPolicy {
    private final int maxAttempts;

    public RetryPolicy(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }
}
