package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.cz;

public class RealmStore extends RealmObject implements cz {

    private String id;
    private String name;
    private String phone;
    private String email;
    private String website;
    private String imageUrl;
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
    private RealmList<RealmStoreHours> openingHours;
    private RealmList<RealmStoreCategory> categories;

    public RealmStore(){}

    @Override
    public String a() {
        return id;
    }

    @Override
    public void a(boolean z) {
        this.isOpen = z;
    }

    @Override
    public String b() {
        return name;
    }

    @Override
    public void a(String str) {
        this.name = str;
    }

    @Override
    public String c() {
        return phone;
    }

    @Override
    public void b(String str) {
        this.phone = str;
    }

    @Override
    public String d() {
        return email;
    }

    @Override
    public void c(String str) {
        this.email = str;
    }

    @Override
    public String e() {
        return website;
    }

    @Override
    public void d(String str) {
        this.website = str;
    }

    @Override
    public String f() {
        return imageUrl;
    }

    @Override
    public void e(String str) {
        this.imageUrl = str;
    }

    @Override
    public String g() {
        return latitude;
    }

    @Override
    public void f(String str) {
        this.latitude = str;
    }

    @Override
    public String h() {
        return city;
    }

    @Override
    public void g(String str) {
        this.city = str;
    }

    @Override
    public String i() {
        return state;
    }

    @Override
    public void h(String str) {
        this.state = str;
    }

    @Override
    public String j() {
        return zip;
    }

    @Override
    public void i(String str) {
        this.zip = str;
    }

    @Override
    public String k() {
        return country;
    }

    @Override
    public void j(String str) {
        this.country = str;
    }

    @Override
    public String l() {
        return timeZone;
    }

    @Override
    public void k(String str) {
        this.timeZone = str;
    }

    @Override
    public String m() {
        return description;
    }

    @Override
    public void l(String str) {
        this.description = str;
    }

    @Override
    public String n() {
        return longitude;
    }

    @Override
    public void m(String str) {
        this.longitude = str;
    }

    @Override
    public boolean o() {
        return isOpen;
    }

    @Override
    public boolean p() {
        return isDelivery;
    }

    @Override
    public void b(boolean isDelivery) {
        this.isDelivery = isDelivery;
    }

    @Override
    public boolean q() {
        return isPickup;
    }

    @Override
    public void c(boolean isPickup) {
        this.isPickup = isPickup;
    }

    @Override
    public boolean r() {
        return isCurbside;
    }

    @Override
    public void d(boolean isCurbside) {
        this.isCurbside = isCurbside;
    }

    @Override
    public boolean s() {
        return isActive;
    }

    @Override
    public void e(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public String t() {
        return notes;
    }

    @Override
    public void n(String str) {
        this.notes = str;
    }

    @Override
    public boolean u() {
        return isFavorite;
    }

    @Override
    public void f(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    @Override
    public boolean v() {
        return isDeleted;
    }

    @Override
    public void g(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Override
    public String w() {
        return facebookUrl;
    }

    @Override
    public void o(String str) {
        this.facebookUrl = str;
    }

    @Override
    public String x() {
        return twitterUrl;
    }

    @Override
    public void p(String str) {
        this.twitterUrl = str;
    }

    @Override
    public RealmList y() {
        return openingHours;
    }

    @Override
    public RealmList z() {
        return categories;
    }

    @Override
    public String A() {
        return addressLine;
    }

    @Override
    public void q(String str) {
        this.addressLine = str;
    }

    @Override
    public String B() {
        return addressLine2;
    }

    @Override
    public void r(String str) {
        this.addressLine2 = str;
    }
}
