package com.seltatix.NomNomCoreSDK.Models;

import java.util.Date;

//  A visit the user checked in at a store ("loyalty" or "gift")
public class StoreCheckIn {
    private Date createdAt;
    /**
     * The check-in kind as plain text, such as "loyalty" or "gift", not an enum.
     */
    private String status;
    private String storeName;

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getStatus() {
        return status;
    }

    public String getStoreName() {
        return storeName;
    }
}
