/*
 * Mutable holder for one payment card, with its number, type, suffix and cvv, expiry as a month, a
 * year and a separate string, billing name and address, a description, three flags, and an amount
 * and tip. Every field is private and has a plain getter and setter with no checks, so nothing
 * here ties expirymonth and expiryyear to expiration, or cardSuffix to cardnumber.
 * CreditCard$$Parcelable copies all 21 fields through these accessors.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

//  A payment card: one entered at checkout, or one saved on the account (accountId != 0)
@Parcel
public class CreditCard {
    /**
     * Starts at 0 until set; it is a long, matching the writeLong and readLong pair in
     * CreditCard$$Parcelable.
     */
    private long accountId;
    private String cardnumber;
    private String cardType;
    private String cardSuffix;
    private String cvv;
    /**
     * Month and year are plain ints with no range check, so any int is accepted, and both read 0
     * before they are set.
     */
    private int expirymonth;
    private int expiryyear;
    /**
     * Stored separately from the two ints above; setting one never updates the others.
     */
    private String expiration;
    private String zip;
    private String firstName;
    private String lastName;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String description;
    /**
     * saveOnFile, savedCard and selected are three separate flags, and no code in this class links
     * them.
     */
    private boolean saveOnFile;
    private boolean savedCard;
    private boolean selected;
    /**
     * Amount and tip start at 0.0 and are stored exactly as given, with no rounding or sign check.
     */
    private double amount;
    private double tip;

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardSuffix() {
        return cardSuffix;
    }

    public void setCardSuffix(String cardSuffix) {
        this.cardSuffix = cardSuffix;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public int getExpirymonth() {
        return expirymonth;
    }

    public void setExpirymonth(int expirymonth) {
        this.expirymonth = expirymonth;
    }

    public int getExpiryyear() {
        return expiryyear;
    }

    public void setExpiryyear(int expiryyear) {
        this.expiryyear = expiryyear;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The getter for this boolean is named getSaveOnFile rather than isSaveOnFile, and
     * CreditCard$$Parcelable calls it by that name.
     */
    public boolean getSaveOnFile() {
        return saveOnFile;
    }

    public void setSaveOnFile(boolean saveOnFile) {
        this.saveOnFile = saveOnFile;
    }

    public boolean isSavedCard() {
        return savedCard;
    }

    public void setSavedCard(boolean savedCard) {
        this.savedCard = savedCard;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getTip() {
        return tip;
    }

    public void setTip(double tip) {
        this.tip = tip;
    }
}
