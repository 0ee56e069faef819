/*
 * Holds a stored-value card invitation as a Realm object and converts it to and from
 * StoreValueCardInvite. The @Parcel annotation lets the $$Parcelable wrapper carry it in Android
 * parcels. The public getters and setters only forward to the realmGet$ and realmSet$ methods, so
 * those methods are the single place where each field is read or written.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCardInvite;

import io.realm.RealmObject;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class RealmStoreValueCardInvite extends RealmObject {

    private long invitationId;
    private String invitationType;
    private Date invitationDate;
    private String status;
    private double amount;
    private RealmStorePendingValueCard giftCard;


    public RealmStoreValueCardInvite(){}

    public RealmStoreValueCardInvite(StoreValueCardInvite storeValueCardInvite){

        // Copies the public fields one by one. invitationDate ends up as the same Date instance
        // rather than a copy, so changing it through either object changes both.
        setInvitationId(storeValueCardInvite.invitationId);
        setInvitationType(storeValueCardInvite.invitationType);
        setInvitationDate(storeValueCardInvite.invitationDate);
        setStatus(storeValueCardInvite.status);
        setAmount(storeValueCardInvite.amount);
        // A new RealmStorePendingValueCard is built from the source gift card on every call, so
        // each converted invite gets its own card object.
        setGiftCard(new RealmStorePendingValueCard(storeValueCardInvite.giftCard));
    }

    public StoreValueCardInvite toStoreValueCardInvite(){

        StoreValueCardInvite storeValueCardInvite = new StoreValueCardInvite();

        storeValueCardInvite.invitationId = this.getInvitationId();
        storeValueCardInvite.invitationType = this.getInvitationType();
        // The date reference is passed on unchanged in this direction too.
        storeValueCardInvite.invitationDate = this.getInvitationDate();
        storeValueCardInvite.status = this.getStatus();
        storeValueCardInvite.amount = this.getAmount();
        // Needs a gift card to be set: a null giftCard here throws NullPointerException, because
        // storeValueCard is called on it.
        storeValueCardInvite.giftCard = this.getGiftCard().storeValueCard();

        return storeValueCardInvite;

    }

    public long getInvitationId() {
        return realmGet$invitationId();
    }

    public void setInvitationId(long invitationId) {
        realmSet$invitationId(invitationId);
    }

    public String getInvitationType() {
        return realmGet$invitationType();
    }

    public void setInvitationType(String invitationType) {
        realmSet$invitationType(invitationType);
    }

    public Date getInvitationDate() {
        return realmGet$invitationDate();
    }

    public void setInvitationDate(Date invitationDate) {
        realmSet$invitationDate(invitationDate);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);

    }

    public double getAmount() {
        return realmGet$amount();
    }

    public void setAmount(double amount) {
        realmSet$amount(amount);
    }

    public RealmStorePendingValueCard getGiftCard() {
        return realmGet$giftCard();
    }

    /**
     * Stores the given card reference itself; no copy is made here.
     */
    public void setGiftCard(RealmStorePendingValueCard giftCard) {
        realmSet$giftCard(giftCard);
    }

    /**
     * Realm's managed proxies override these accessor methods, which is why the public getters and
     * setters above reach the fields only through them.
     */
    public double realmGet$amount() {
        return this.amount;
    }

    public RealmStorePendingValueCard realmGet$giftCard() {
        return this.giftCard;
    }

    public Date realmGet$invitationDate() {
        return this.invitationDate;
    }

    public long realmGet$invitationId() {
        return this.invitationId;
    }

    public String realmGet$invitationType() {
        return this.invitationType;
    }

    public String realmGet$status() {
        return this.status;
    }

    public void realmSet$amount(double value) {
        this.amount = value;
    }

    public void realmSet$giftCard(RealmStorePendingValueCard value) {
        this.giftCard = value;
    }

    public void realmSet$invitationDate(Date value) {
        this.invitationDate = value;
    }

    public void realmSet$invitationId(long value) {
        this.invitationId = value;
    }

    public void realmSet$invitationType(String value) {
        this.invitationType = value;
    }

    public void realmSet$status(String value) {
        this.status = value;
    }
}
