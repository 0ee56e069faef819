/*
 * A parcelable implementation of DeliveryDetails whose getters return its public fields directly.
 * It can be filled field by field, or copied from any other DeliveryDetails so that those values
 * can go through Parceler.
 */
package com.seltatix.NomNomCoreSDK.Models;

import com.seltatix.nomnom.model.DeliveryDetails;

import org.parceler.Parcel;

@Parcel
public class ParcelDeliveryAddress implements DeliveryDetails {

    public long id;
    public String building;
    public String streetAddress;
    public String city;
    public String zipCode;
    public String phoneNumber;
    public String specialInstructions;

    public ParcelDeliveryAddress() {
    }

    /**
     * Copies each value from the given details through its getters at construction time. Later
     * changes to the source are not reflected, and a null details throws NullPointerException.
     */
    public ParcelDeliveryAddress(DeliveryDetails details) {
        this.id = details.getId();
        this.building = details.getBuilding();
        this.streetAddress = details.getStreetAddress();
        this.city = details.getCity();
        this.zipCode = details.getZipCode();
        this.phoneNumber = details.getPhoneNumber();
        this.specialInstructions = details.getSpecialInstructions();
    }

    public ParcelDeliveryAddress(long id, String building, String streetAddress, String city, String zipCode, String phoneNumber, String specialInstructions) {
        this.id = id;
        this.building = building;
        this.streetAddress = streetAddress;
        this.city = city;
        this.zipCode = zipCode;
        this.phoneNumber = phoneNumber;
        this.specialInstructions = specialInstructions;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getBuilding() {
        return building;
    }

    @Override
    public String getStreetAddress() {
        return streetAddress;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getZipCode() {
        return zipCode;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String getSpecialInstructions() {
        return specialInstructions;
    }
}
