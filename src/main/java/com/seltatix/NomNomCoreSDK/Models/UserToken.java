package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

//  A named token the user holds for one of the services (e.g. "olo")
@Parcel
public class UserToken {
    /**
     * Private, with getter and setter pairs that the Parceler wrapper uses to copy both values.
     */
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
