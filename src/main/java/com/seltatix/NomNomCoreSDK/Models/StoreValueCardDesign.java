package com.seltatix.NomNomCoreSDK.Models;

//  A picture a gift card can be issued with
public class StoreValueCardDesign {
    /**
     * The design's id; the picture itself is only referenced by URL.
     */
    private long designId;
    private String backgroundImageUrl;

    public long getDesignId() {
        return designId;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }
}
