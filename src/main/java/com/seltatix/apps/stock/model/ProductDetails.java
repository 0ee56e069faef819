package com.seltatix.apps.stock.model;

// Read by Gson from the bundled rewards-home JSON (RewardsJsonLoader).
public class ProductDetails {

    private String description;
    private String imageUrl;
    private String price;
    private String currency;
    private int quantity;

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public int getQuantity() {
        return quantity;
    }

    // The bundled offers carry no action of their own.
    public void performAction() {
    }
}
