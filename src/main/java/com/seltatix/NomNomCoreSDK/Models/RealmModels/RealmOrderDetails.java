/*
 * Holds one order as a Realm record: an ID, a linked RealmAddress2 for delivery, customer and
 * store names, a status, item and modifier lists, five dates, an item count and a paid flag. The
 * getters a() through n() follow field order. The setters reuse the letters a() to e() with
 * different parameter types, so the static type of the argument decides which field a call writes.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

public class RealmOrderDetails extends RealmObject {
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
    private RealmList<RealmModifierOption> modifiers;
    private Date expiryDate;

    public RealmOrderDetails() {
    }

    public String a() {
        return this.orderId;
    }

    /**
     * a(RealmAddress2) links the delivery address. A bare null argument must be cast, because
     * a(String) and a(Date) also accept null and the call would not compile.
     */
    public void a(RealmAddress2 deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public RealmAddress2 b() {
        return this.deliveryAddress;
    }

    public String c() {
        return this.customerName;
    }

    public String d() {
        return this.storeName;
    }

    public String e() {
        return this.status;
    }

    /**
     * f() and m() return raw RealmList, so callers must cast elements to RealmContact or
     * RealmModifierOption themselves.
     */
    public RealmList f() {
        return this.items;
    }

    public Date g() {
        return this.createdDate;
    }

    public Date h() {
        return this.updatedDate;
    }

    public Date i() {
        return this.pickupDate;
    }

    public Date j() {
        return this.readyDate;
    }

    public int k() {
        return this.itemCount;
    }

    public boolean l() {
        return this.paid;
    }

    public RealmList m() {
        return this.modifiers;
    }

    public Date n() {
        return this.expiryDate;
    }

    /**
     * The String setters a, b and c write customerName, storeName and status. a(Date) through
     * e(Date) write the created, updated, pickup, ready and expiry dates in that order.
     */
    public void a(String customerName) {
        this.customerName = customerName;
    }

    public void b(String storeName) {
        this.storeName = storeName;
    }

    public void c(String status) {
        this.status = status;
    }

    public void a(Date createdDate) {
        this.createdDate = createdDate;
    }

    public void b(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void c(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

    public void d(Date readyDate) {
        this.readyDate = readyDate;
    }

    public void a(int itemCount) {
        this.itemCount = itemCount;
    }

    public void a(boolean paid) {
        this.paid = paid;
    }

    public void e(Date expiryDate) {
        this.expiryDate = expiryDate;
    }
}
