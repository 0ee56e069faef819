package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ca;

import java.util.Date;

public class RealmOrderDetails extends RealmObject implements ca {
    private String orderId;
    private RealmAddress2 deliveryAddress;
    private String customerName;
    private String storeName;
    private String status;
    private RealmList<RealmContact> items;
    private Date createdDate;
    private Date updatedDate;
    private Date pickupDate;
    private Date readyDate;
    private int itemCount;
    private boolean paid;
    private RealmList<RealmModifier> modifiers;
    private Date expiryDate;

    public RealmOrderDetails() {
    }

    @Override
    public String a() {
        return this.orderId;
    }

    @Override
    public void a(RealmAddress2 deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    @Override
    public RealmAddress2 b() {
        return this.deliveryAddress;
    }

    @Override
    public String c() {
        return this.customerName;
    }

    @Override
    public String d() {
        return this.storeName;
    }

    @Override
    public String e() {
        return this.status;
    }

    @Override
    public RealmList f() {
        return this.items;
    }

    @Override
    public Date g() {
        return this.createdDate;
    }

    @Override
    public Date h() {
        return this.updatedDate;
    }

    @Override
    public Date i() {
        return this.pickupDate;
    }

    @Override
    public Date j() {
        return this.readyDate;
    }

    @Override
    public int k() {
        return this.itemCount;
    }

    @Override
    public boolean l() {
        return this.paid;
    }

    @Override
    public RealmList m() {
        return this.modifiers;
    }

    @Override
    public Date n() {
        return this.expiryDate;
    }

    @Override
    public void a(String customerName) {
        this.customerName = customerName;
    }

    @Override
    public void b(String storeName) {
        this.storeName = storeName;
    }

    @Override
    public void c(String status) {
        this.status = status;
    }

    @Override
    public void a(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public void b(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    @Override
    public void c(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

    @Override
    public void d(Date readyDate) {
        this.readyDate = readyDate;
    }

    @Override
    public void a(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public void a(boolean paid) {
        this.paid = paid;
    }

    @Override
    public void e(Date expiryDate) {
        this.expiryDate = expiryDate;
    }
}
