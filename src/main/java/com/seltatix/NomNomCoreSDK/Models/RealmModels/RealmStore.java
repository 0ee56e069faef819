/*
 * Holds a store's profile, location, service flags, opening hours and categories as a Realm object
 * with one-letter accessors. Reader and writer letters do not line up: most String writers use the
 * letter before their reader's. So a(String) writes name, which b() returns, and g(String) writes
 * city while g() returns latitude. The boolean writers a through g set isOpen, isDelivery,
 * isPickup, isCurbside, isActive, isFavorite and isDeleted, in that order.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RealmStore extends RealmObject {

    private String id;
    private String name;
    private String phone;
    private String email;
    private String website;
    private String imageUrl;
    /**
     * Coordinates are kept as text exactly as set; nothing here parses or range-checks them.
     */
    private String latitude;
    private String longitude;
    private String addressLine;
    private String addressLine2;
    private String city;
    private String state;
    private String zip;
    private String country;
    private String timeZone;
    private String description;
    private boolean isOpen;
    private boolean isDelivery;
    private boolean isPickup;
    private boolean isCurbside;
    private boolean isActive;
    private String notes;
    private boolean isFavorite;
    private boolean isDeleted;
    private String facebookUrl;
    private String twitterUrl;
    /**
     * y and z return these lists as raw RealmList, so callers get untyped elements and must cast
     * them to RealmStoreHours or RealmStoreCategory.
     */
    private RealmList<RealmStoreHours> openingHours;
    private RealmList<RealmStoreCategory> categories;

    public RealmStore(){}

    public String a() {
        return id;
    }

    public void a(boolean z) {
        this.isOpen = z;
    }

    public String b() {
        return name;
    }

    public void a(String str) {
        this.name = str;
    }

    public String c() {
        return phone;
    }

    public void b(String str) {
        this.phone = str;
    }

    public String d() {
        return email;
    }

    public void c(String str) {
        this.email = str;
    }

    public String e() {
        return website;
    }

    public void d(String str) {
        this.website = str;
    }

    public String f() {
        return imageUrl;
    }

    public void e(String str) {
        this.imageUrl = str;
    }

    public String g() {
        return latitude;
    }

    public void f(String str) {
        this.latitude = str;
    }

    public String h() {
        return city;
    }

    public void g(String str) {
        this.city = str;
    }

    public String i() {
        return state;
    }

    public void h(String str) {
        this.state = str;
    }

    public String j() {
        return zip;
    }

    public void i(String str) {
        this.zip = str;
    }

    public String k() {
        return country;
    }

    public void j(String str) {
        this.country = str;
    }

    public String l() {
        return timeZone;
    }

    public void k(String str) {
        this.timeZone = str;
    }

    public String m() {
        return description;
    }

    public void l(String str) {
        this.description = str;
    }

    /**
     * n() returns longitude, whose writer is m(String), while n(String) writes notes instead.
     */
    public String n() {
        return longitude;
    }

    public void m(String str) {
        this.longitude = str;
    }

    public boolean o() {
        return isOpen;
    }

    public boolean p() {
        return isDelivery;
    }

    /**
     * b with a boolean sets isDelivery, whereas b with a String sets phone.
     */
    public void b(boolean isDelivery) {
        this.isDelivery = isDelivery;
    }

    public boolean q() {
        return isPickup;
    }

    public void c(boolean isPickup) {
        this.isPickup = isPickup;
    }

    public boolean r() {
        return isCurbside;
    }

    public void d(boolean isCurbside) {
        this.isCurbside = isCurbside;
    }

    public boolean s() {
        return isActive;
    }

    public void e(boolean isActive) {
        this.isActive = isActive;
    }

    public String t() {
        return notes;
    }

    public void n(String str) {
        this.notes = str;
    }

    public boolean u() {
        return isFavorite;
    }

    public void f(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * isDeleted is only a stored flag; nothing here removes the object from Realm or hides it from
     * queries.
     */
    public boolean v() {
        return isDeleted;
    }

    public void g(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String w() {
        return facebookUrl;
    }

    public void o(String str) {
        this.facebookUrl = str;
    }

    public String x() {
        return twitterUrl;
    }

    public void p(String str) {
        this.twitterUrl = str;
    }

    /**
     * Returns the list object held by this store rather than a new list, so changes made through
     * it change the store's own hours.
     */
    public RealmList y() {
        return openingHours;
    }

    public RealmList z() {
        return categories;
    }

    /**
     * The street lines come last: A() and B() read addressLine and addressLine2, which q(String)
     * and r(String) write.
     */
    public String A() {
        return addressLine;
    }

    public void q(String str) {
        this.addressLine = str;
    }

    public String B() {
        return addressLine2;
    }

    public void r(String str) {
        this.addressLine2 = str;
    }
}
