package com.seltatix.apps.stock.model;

// Read by Gson from the bundled rewards-home JSON (RewardsJsonLoader).
public class UrlHolder {

    private String url;

    public String getUrl() {
        return url;
    }
}
