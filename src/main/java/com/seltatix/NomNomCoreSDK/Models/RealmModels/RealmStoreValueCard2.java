/*
 * Holds stored-value card data as a Realm object. Each letter from a to e pairs a reader and a
 * writer of the same field: cardNumber, pin, balance, expiryDate and currency.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;

public class RealmStoreValueCard2 extends RealmObject {

    private String cardNumber;
    private String pin;
    /**
     * Balance and expiry date are kept as text; no parsing or arithmetic happens here.
     */
    private String balance;
    private String expiryDate;
    private String currency;

    public RealmStoreValueCard2(){};

    public String a() {
        return cardNumber;
    }

    public void a(String str) {
        this.cardNumber = str;
    }

    public String b() {
        return pin;
    }

    public void b(String str) {
        this.pin = str;
    }

    public String c() {
        return balance;
    }

    public void c(String str) {
        this.balance = str;
    }

    public String d() {
        return expiryDate;
    }

    public void d(String str) {
        this.expiryDate = str;
    }

    public String e() {
        return currency;
    }

    public void e(String str) {
        this.currency = str;
    }
}
