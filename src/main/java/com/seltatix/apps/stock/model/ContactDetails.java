package com.seltatix.apps.stock.model;

// Read by Gson from the bundled rewards-home JSON (RewardsJsonLoader).
public class ContactDetails {

    private String phoneNumber;
    private PostalAddress address;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public PostalAddress getAddress() {
        return address;
    }
}
