package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.ba;

import java.util.Date;

public class RealmPaymentRecord extends RealmObject implements ba {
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

    @Override
    public Date a() {
        return date;
    }

    @Override
    public void a(Date date) {
        this.date = date;
    }

    @Override
    public String b() {
        return transactionId;
    }

    @Override
    public void a(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String c() {
        return transactionType;
    }

    @Override
    public void b(String transactionType) {
        this.transactionType = transactionType;
    }

    @Override
    public double d() {
        return amount;
    }

    @Override
    public void a(double amount) {
        this.amount = amount;
    }

    @Override
    public String e() {
        return cardNumber;
    }

    @Override
    public void c(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @Override
    public String f() {
        return lastFour;
    }

    @Override
    public void d(String lastFour) {
        this.lastFour = lastFour;
    }

    @Override
    public boolean g() {
        return approved;
    }

    @Override
    public void a(boolean approved) {
        this.approved = approved;
    }

    @Override
    public String h() {
        return reference;
    }

    @Override
    public void e(String reference) {
        this.reference = reference;
    }

    @Override
    public RealmStoreValueCard i() {
        return storeValueCard;
    }

    @Override
    public void a(RealmStoreValueCard storeValueCard) {
        this.storeValueCard = storeValueCard;
    }

    @Override
    public RealmStoreDetails j() {
        return store;
    }

    @Override
    public void a(RealmStoreDetails store) {
        this.store = store;
    }
}
