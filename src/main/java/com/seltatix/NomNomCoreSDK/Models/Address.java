/*
 * Holds a postal address as six strings, readable one by one through getters or as a single line
 * from getDescription. It can go through Java serialization, and through Address$$Parcelable it
 * can go into an Android Parcel.
 */
package com.seltatix.NomNomCoreSDK.Models;

import com.seltatix.nomnom.model.Address2;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class Address implements Address2, Serializable {
    private String street;
    private String street2;
    private String city;
    private String state;
    private String zip;
    private String country;

    /**
     * Leaves every field null; Address$$Parcelable.read uses this constructor and then fills the
     * fields through the setters.
     */
    public Address() {
    }

    public Address(String street, String street2, String city, String state, String zip, String country) {
        this.street = street;
        this.street2 = street2;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.country = country;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreet2() {
        return street2;
    }

    public void setStreet2(String street2) {
        this.street2 = street2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    //  One-line form: "street, city, state zip"
    public String getDescription() {
        // street2 and country are left out, and a null field shows up as the text null: street A,
        // city B, state C and zip D give A, B, C D.
        return street + ", " + city + ", " + state + " " + zip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
