package com.seltatix.apps.stock.model;

// Read by Gson from the bundled rewards-home JSON (RewardsJsonLoader).
public class PostalAddress {

    private String line1;
    private String city;
    private String postalCode;

    public String getLine1() {
        return line1;
    }

    public String getCity() {
        return city;
    }

    public String getPostalCode() {
        return postalCode;
    }
}
