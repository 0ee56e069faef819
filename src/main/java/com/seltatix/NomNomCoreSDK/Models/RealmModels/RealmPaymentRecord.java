/*
 * Persists a payment transaction's date, id, type, amount, card details, approval flag and
 * reference in Realm, with links to a RealmStoreValueCard and a RealmStoreDetails record.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;

import java.util.Date;

public class RealmPaymentRecord extends RealmObject {
    private Date date;
    private String transactionId;
    private String transactionType;
    private double amount;
    private String cardNumber;
    private String lastFour;
    private boolean approved;
    private String reference;
    private RealmStoreValueCard storeValueCard;
    private RealmStoreDetails store;

    public RealmPaymentRecord() {
    }

    /**
     * The setter a is overloaded for six argument types: a(Date) sets date, a(String)
     * transactionId, a(double) amount, a(boolean) approved, a(RealmStoreValueCard) storeValueCard
     * and a(RealmStoreDetails) store. A bare a(null) will not compile since four of them take
     * object types, so cast the null.
     */
    public Date a() {
        return date;
    }

    public void a(Date date) {
        this.date = date;
    }

    public String b() {
        return transactionId;
    }

    public void a(String transactionId) {
        this.transactionId = transactionId;
    }

    public String c() {
        return transactionType;
    }

    public void b(String transactionType) {
        this.transactionType = transactionType;
    }

    public double d() {
        return amount;
    }

    public void a(double amount) {
        this.amount = amount;
    }

    /**
     * e() and f() return cardNumber and lastFour exactly as set; nothing here masks or trims them.
     */
    public String e() {
        return cardNumber;
    }

    public void c(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String f() {
        return lastFour;
    }

    public void d(String lastFour) {
        this.lastFour = lastFour;
    }

    public boolean g() {
        return approved;
    }

    public void a(boolean approved) {
        this.approved = approved;
    }

    public String h() {
        return reference;
    }

    public void e(String reference) {
        this.reference = reference;
    }

    public RealmStoreValueCard i() {
        return storeValueCard;
    }

    public void a(RealmStoreValueCard storeValueCard) {
        this.storeValueCard = storeValueCard;
    }

    public RealmStoreDetails j() {
        return store;
    }

    public void a(RealmStoreDetails store) {
        this.store = store;
    }
}
