package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.aw;

import java.util.Date;

public class RealmOrder extends RealmObject implements aw {
    private long id;
    private String orderNumber;
    private String status;
    private String type;
    private Date createdAt;
    private Date scheduledAt;
    private Date completedAt;
    private Date cancelledAt;
    private RealmStoreDetails store;
    private String notes;
    private String customerName;
    private String paymentMethod;
    private String couponCode;

    public RealmOrder() {
    }

    @Override
    public long a() {
        return id;
    }

    @Override
    public String b() {
        return orderNumber;
    }

    @Override
    public void a(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    @Override
    public String c() {
        return status;
    }

    @Override
    public void b(String status) {
        this.status = status;
    }

    @Override
    public String d() {
        return type;
    }

    @Override
    public void c(String type) {
        this.type = type;
    }

    @Override
    public Date e() {
        return createdAt;
    }

    @Override
    public void a(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public Date f() {
        return scheduledAt;
    }

    @Override
    public void b(Date scheduledAt) {
        this.scheduledAt = scheduledAt;
    }

    @Override
    public Date g() {
        return completedAt;
    }

    @Override
    public void c(Date completedAt) {
        this.completedAt = completedAt;
    }

    @Override
    public Date h() {
        return cancelledAt;
    }

    @Override
    public void d(Date cancelledAt) {
        this.cancelledAt = cancelledAt;
    }

    @Override
    public RealmStoreDetails i() {
        return store;
    }

    @Override
    public void a(RealmStoreDetails store) {
        this.store = store;
    }

    @Override
    public String j() {
        return notes;
    }

    @Override
    public void d(String notes) {
        this.notes = notes;
    }

    @Override
    public String k() {
        return customerName;
    }

    @Override
    public void e(String customerName) {
        this.customerName = customerName;
    }

    @Override
    public String l() {
        return paymentMethod;
    }

    @Override
    public void f(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    @Override
    public String m() {
        return couponCode;
    }

    @Override
    public void g(String couponCode) {
        this.couponCode = couponCode;
    }
}
