package com.seltatix.apps.stock.model;

// Read by Gson from the bundled rewards-home JSON (RewardsJsonLoader).
public class CustomerInfo {

    private String name;
    private ContactDetails address;

    public String getName() {
        return name;
    }

    public ContactDetails getAddress() {
        return address;
    }
}
