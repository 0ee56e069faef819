/*
 * Holds card data (id, number, status, balance, design, image, dates, PIN) as a Realm object and
 * converts it to and from the plain StoreValueCard model. Every public getter and setter, and both
 * constructors, go through realmGet$/realmSet$ accessors, so a RealmObjectProxy subclass that
 * overrides those accessors sees every read and write. The converting constructor copies twelve
 * values from a StoreValueCard, turning the status into its value string and the balance date into
 * milliseconds. storeValueCard() reverses both steps. The Parceler @Parcel annotation pairs the
 * class with its $$Parcelable wrapper for Parcel transport.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class RealmStorePendingValueCard extends RealmObject {
    /**
     * Set to "" by either constructor's defaults. The converting constructor then replaces it with
     * the source card's id.
     */
    private String cardId  ;
    private String cardNumber;
    /**
     * Stored as the value string of StoreValueCard.CardStatus rather than the enum, and turned
     * back with fromValue in storeValueCard().
     */
    private String status;
    private double balance ;
    /**
     * Milliseconds from the source balance date's getTime(). storeValueCard() rebuilds a Date from
     * this number.
     */
    private long balanceTimestamp;
    private long designId;
    /**
     * Read and written through getImage/setImage.
     */
    private String imageURL;
    private String cardName;
    private boolean preferred;
    /**
     * createdAt, cardPin and updatedAt get no default, so they stay null until set.
     */
    private Date createdAt;
    private String cardPin;
    private Date updatedAt;

    /**
     * Used by the Parcel reader and for Realm instances. A proxy gets its object context injected
     * before any accessor runs. Then five strings start as "" and balance as 0, so those fields
     * are never null on a fresh object.
     */
    public RealmStorePendingValueCard() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$cardId("");
        realmSet$cardNumber("");
        realmSet$cardName("");
        realmSet$status("");
        realmSet$balance(0);
        realmSet$imageURL("");
    }


    /**
     * Copies a StoreValueCard over the defaults set first. getStatus() and getBalanceDate() are
     * dereferenced without a check, so the source must have a non-null status and balance date or
     * this throws NullPointerException.
     */
    public RealmStorePendingValueCard(StoreValueCard storeValueCard) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$cardId("");
        realmSet$cardNumber("");
        realmSet$cardName("");
        realmSet$status("");
        realmSet$balance(0);
        realmSet$imageURL("");
        realmSet$cardId(storeValueCard.getCardId());
        realmSet$cardNumber(storeValueCard.getCardNumber());
        realmSet$cardName(storeValueCard.getCardName());
        realmSet$status(storeValueCard.getStatus().value);
        realmSet$balance(storeValueCard.getBalance());
        // Converts the Date to epoch milliseconds. storeValueCard() turns it back with new
        // Date(millis), so the same instant survives the round trip.
        realmSet$balanceTimestamp(storeValueCard.getBalanceDate().getTime());
        realmSet$designId(storeValueCard.getDesignId());
        realmSet$imageURL(storeValueCard.getImage());
        realmSet$preferred(storeValueCard.isPreferred());
        realmSet$createdAt(storeValueCard.getCreatedAt());
        realmSet$updatedAt(storeValueCard.getUpdatedAt());
        realmSet$cardPin(storeValueCard.getCardPin());

    }

    /**
     * Builds a fresh StoreValueCard from the current values on each call. Status goes through
     * CardStatus.fromValue on the stored string, and the balance date is rebuilt from the stamp. A
     * stamp left at its default 0 therefore yields a Date at the epoch rather than null.
     */
    public StoreValueCard storeValueCard(){
        StoreValueCard storeValueCard = new StoreValueCard();
        storeValueCard.setCardId(getCardId());
        storeValueCard.setCardNumber(getCardNumber());
        storeValueCard.setCardName(getCardName());
        storeValueCard.setStatus(StoreValueCard.CardStatus.fromValue(getStatus()));
        storeValueCard.setBalance(getBalance());
        storeValueCard.setBalanceDate(new Date(getBalanceTimeStamp()));
        storeValueCard.setDesignId(getDesignId());
        storeValueCard.setImage(getImage());
        storeValueCard.setPreferred(isPreferred());
        storeValueCard.setCreatedAt(getCreatedAt());
        storeValueCard.setUpdatedAt(getUpdatedAt());
        storeValueCard.setCardPin(getCardPin());
        return storeValueCard;

    }

    /**
     * Each public accessor forwards to the matching realmGet$/realmSet$ method and does not touch
     * the field directly.
     */
    public String getCardId() {
        return realmGet$cardId();
    }

    public void setCardId(String cardId) {
        realmSet$cardId( cardId);
    }

    public String getCardNumber() {
        return realmGet$cardNumber();
    }

    public void setCardNumber(String cardNumber) {
        realmSet$cardNumber( cardNumber);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status( status);
    }

    public double getBalance() {
        return realmGet$balance();
    }

    public void setBalance(double balance) {
        realmSet$balance( balance);
    }

    /**
     * The Parcel wrapper writes and reads the balance stamp through this pair.
     */
    public long getBalanceTimeStamp() {
        return realmGet$balanceTimestamp();
    }

    public void setBalanceTimeStamp(long balanceTimestamp) {
        realmSet$balanceTimestamp(balanceTimestamp);
    }

    public long getDesignId() {
        return realmGet$designId();
    }

    public void setDesignId(long designId) {
        realmSet$designId(designId);
    }

    public String getImage() {
        return realmGet$imageURL();
    }

    public void setImage(String image) {
        realmSet$imageURL(image);
    }

    public String getCardName() {
        return realmGet$cardName();
    }

    public void setCardName(String cardName) {
        realmSet$cardName( cardName);
    }

    public boolean isPreferred() {
        return realmGet$preferred();
    }

    public void setPreferred(boolean preferred) {
        realmSet$preferred(preferred);
    }

    public Date getUpdatedAt() {
        return realmGet$updatedAt();
    }

    public void setUpdatedAt(Date updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    public Date getCreatedAt() {
        return realmGet$createdAt();
    }

    public void setCreatedAt(Date createdAt) {
        realmSet$createdAt( createdAt);
    }

    public String getCardPin() {
        return realmGet$cardPin();
    }

    public void setCardPin(String cardPin) {
        realmSet$cardPin( cardPin);
    }

    /**
     * Only these realmGet$/realmSet$ methods touch the fields. Because every other member goes
     * through them, an override in a subclass such as a RealmObjectProxy changes where all reads
     * and writes land.
     */
    public double realmGet$balance() {
        return this.balance;
    }

    public long realmGet$balanceTimestamp() {
        return this.balanceTimestamp;
    }

    public String realmGet$cardId() {
        return this.cardId;
    }

    public String realmGet$cardName() {
        return this.cardName;
    }

    public String realmGet$cardNumber() {
        return this.cardNumber;
    }

    public String realmGet$cardPin() {
        return this.cardPin;
    }

    public Date realmGet$createdAt() {
        return this.createdAt;
    }

    public long realmGet$designId() {
        return this.designId;
    }

    public String realmGet$imageURL() {
        return this.imageURL;
    }

    public boolean realmGet$preferred() {
        return this.preferred;
    }

    public String realmGet$status() {
        return this.status;
    }

    public Date realmGet$updatedAt() {
        return this.updatedAt;
    }

    public void realmSet$balance(double realmBalance) {
        this.balance = realmBalance;
    }

    public void realmSet$balanceTimestamp(long realmBalanceTimestamp) {
        this.balanceTimestamp = realmBalanceTimestamp;
    }

    public void realmSet$cardId(String realmCardId) {
        this.cardId = realmCardId;
    }

    public void realmSet$cardName(String realmCardName) {
        this.cardName = realmCardName;
    }

    public void realmSet$cardNumber(String realmCardNumber) {
        this.cardNumber = realmCardNumber;
    }

    public void realmSet$cardPin(String realmCardPin) {
        this.cardPin = realmCardPin;
    }

    public void realmSet$createdAt(Date realmCreatedAt) {
        this.createdAt = realmCreatedAt;
    }

    public void realmSet$designId(long realmDesignId) {
        this.designId = realmDesignId;
    }

    public void realmSet$imageURL(String realmImageURL) {
        this.imageURL = realmImageURL;
    }

    public void realmSet$preferred(boolean realmPreferred) {
        this.preferred = realmPreferred;
    }

    public void realmSet$status(String realmStatus) {
        this.status = realmStatus;
    }

    public void realmSet$updatedAt(Date realmUpdatedAt) {
        this.updatedAt = realmUpdatedAt;
    }
}
