/*
 * Persists a store's id, name, address, phone, store number, time zone, latitude and opened,
 * closed and updated timestamps in Realm through single-letter accessors.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;

import java.util.Date;

public class RealmStoreDetails extends RealmObject {
    private long id;
    private String name;
    private String street;
    private String city;
    private String phone;
    private long storeNumber;
    private String timeZone;
    private double latitude;
    private Date openedAt;
    private Date closedAt;
    private Date updatedAt;

    public RealmStoreDetails() {
    }

    public long a() {
        return id;
    }

    public String b() {
        return name;
    }

    public void a(String name) {
        this.name = name;
    }

    public String c() {
        return street;
    }

    public void b(String street) {
        this.street = street;
    }

    public String d() {
        return city;
    }

    public void c(String city) {
        this.city = city;
    }

    public String e() {
        return phone;
    }

    public void d(String phone) {
        this.phone = phone;
    }

    public long f() {
        return storeNumber;
    }

    /**
     * For a(5), Java picks a(long) over a(double) because it is the more specific overload, so an
     * int literal sets storeNumber; use a(5.0) to set latitude. A bare a(null) will not compile
     * because a(String) and a(Date) both match.
     */
    public void a(long storeNumber) {
        this.storeNumber = storeNumber;
    }

    public String g() {
        return timeZone;
    }

    public void e(String timeZone) {
        this.timeZone = timeZone;
    }

    public double h() {
        return latitude;
    }

    public void a(double latitude) {
        this.latitude = latitude;
    }

    /**
     * i(), j() and k() return openedAt, closedAt and updatedAt, which a(Date), b(Date) and c(Date)
     * set.
     */
    public Date i() {
        return openedAt;
    }

    public void a(Date openedAt) {
        this.openedAt = openedAt;
    }

    public Date j() {
        return closedAt;
    }

    public void b(Date closedAt) {
        this.closedAt = closedAt;
    }

    public Date k() {
        return updatedAt;
    }

    public void c(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
