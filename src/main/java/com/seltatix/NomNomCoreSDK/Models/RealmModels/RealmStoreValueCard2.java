package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;

public class RealmStoreValueCard2 extends RealmObject implements io.realm.aa {

    private String cardNumber;
    private String pin;
    private String balance;
    private String expiryDate;
    private String currency;

    public RealmStoreValueCard2(){};

    @Override
    public String a() {
        return cardNumber;
    }

    @Override
    public void a(String str) {
        this.cardNumber = str;
    }

    @Override
    public String b() {
        return pin;
    }

    @Override
    public void b(String str) {
        this.pin = str;
    }

    @Override
    public String c() {
        return balance;
    }

    @Override
    public void c(String str) {
        this.balance = str;
    }

    @Override
    public String d() {
        return expiryDate;
    }

    @Override
    public void d(String str) {
        this.expiryDate = str;
    }

    @Override
    public String e() {
        return currency;
    }

    @Override
    public void e(String str) {
        this.currency = str;
    }
}
