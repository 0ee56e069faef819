/*
 * Holds a message's hero media, namely its type, URL, alternative text and initial frame, built
 * empty, from the four values, or from JSON.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class RichMessageHeroContent {
    public String type;
    public String url;
    public String altText;
    public String initialFrame;


    public RichMessageHeroContent() {

    }

    /**
     * All four keys are required as strings; a missing key makes the org.json getter throw.
     */
    public RichMessageHeroContent(JSONObject object) throws Exception {
        this.type = object.getString("type");
        this.url = object.getString("url");
        this.altText = object.getString("alt_text");
        this.initialFrame = object.getString("initial_frame");
    }

    public RichMessageHeroContent(String type, String url, String altText, String initialFrame) {
        this.type = type;
        this.url = url;
        this.altText = altText;
        this.initialFrame = initialFrame;
    }
}
