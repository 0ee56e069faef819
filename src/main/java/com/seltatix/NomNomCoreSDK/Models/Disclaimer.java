/*
 * Holds a disclaimer's code, text, name and a string-to-string images map in public fields. The
 * constructor stores the map reference as passed, and getDisclaimer is the only accessor.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.io.Serializable;
import java.util.Map;

import org.parceler.Parcel;

//  A legal notice shown with a store's menu
@Parcel
public class Disclaimer implements Serializable {
    public String code;
    public String disclaimer;
    public Map<String, String> images;
    public String name;

    public Disclaimer() {
    }

    public Disclaimer(String code, String disclaimer, Map<String, String> images, String name) {
        this.code = code;
        this.disclaimer = disclaimer;
        this.images = images;
        this.name = name;
    }

    public String getDisclaimer() {
        return disclaimer;
    }
}
