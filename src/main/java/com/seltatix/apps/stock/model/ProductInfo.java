package com.seltatix.apps.stock.model;

// Read by Gson from the bundled rewards-home JSON (RewardsJsonLoader).
public class ProductInfo {

    private String id;
    private String name;
    private String description;
    private UrlHolder image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public UrlHolder getImage() {
        return image;
    }
}
