/*
 * Persists an order's number, status, type, lifecycle timestamps, notes, customer name, payment
 * method, coupon code and a link to a RealmStoreDetails record in Realm, read and written through
 * single-letter accessors.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;

import java.util.Date;

public class RealmOrder extends RealmObject {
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

    public long a() {
        return id;
    }

    public String b() {
        return orderNumber;
    }

    /**
     * Overloads are split by type: a(String) sets orderNumber, a(Date) createdAt and
     * a(RealmStoreDetails) store, while b, c and d each pair a String field with a Date field. A
     * bare null argument such as d(null) will not compile because both d(String) and d(Date)
     * match, so cast it.
     */
    public void a(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String c() {
        return status;
    }

    public void b(String status) {
        this.status = status;
    }

    public String d() {
        return type;
    }

    public void c(String type) {
        this.type = type;
    }

    /**
     * The Date getters e() to h() return createdAt, scheduledAt, completedAt and cancelledAt in
     * that order.
     */
    public Date e() {
        return createdAt;
    }

    public void a(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date f() {
        return scheduledAt;
    }

    public void b(Date scheduledAt) {
        this.scheduledAt = scheduledAt;
    }

    public Date g() {
        return completedAt;
    }

    public void c(Date completedAt) {
        this.completedAt = completedAt;
    }

    public Date h() {
        return cancelledAt;
    }

    public void d(Date cancelledAt) {
        this.cancelledAt = cancelledAt;
    }

    public RealmStoreDetails i() {
        return store;
    }

    public void a(RealmStoreDetails store) {
        this.store = store;
    }

    public String j() {
        return notes;
    }

    public void d(String notes) {
        this.notes = notes;
    }

    public String k() {
        return customerName;
    }

    public void e(String customerName) {
        this.customerName = customerName;
    }

    public String l() {
        return paymentMethod;
    }

    public void f(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String m() {
        return couponCode;
    }

    public void g(String couponCode) {
        this.couponCode = couponCode;
    }
}
