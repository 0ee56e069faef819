/*
 * Persists a store ID with one RealmDateRange per weekday, Monday through Sunday, as one Realm
 * record.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;

public class RealmWeeklyHours extends RealmObject
{
    private long storeId;
    private RealmDateRange monday;
    private RealmDateRange tuesday;
    private RealmDateRange wednesday;
    private RealmDateRange thursday;
    private RealmDateRange friday;
    private RealmDateRange saturday;
    private RealmDateRange sunday;

    public RealmWeeklyHours() {

    }

    public long a() {
        return storeId;
    }

    /**
     * The getters are offset from the setters by one letter: b() to h() read Monday to Sunday,
     * while a(RealmDateRange) to g(RealmDateRange) write them, and a() alone reads storeId.
     */
    public RealmDateRange b() {
        return monday;
    }

    public RealmDateRange c() {
        return tuesday;
    }

    public RealmDateRange d() {
        return wednesday;
    }

    public RealmDateRange e() {
        return thursday;
    }

    public RealmDateRange f() {
        return friday;
    }

    public RealmDateRange g() {
        return saturday;
    }

    public RealmDateRange h() {
        return sunday;
    }

    /**
     * So a(range) sets Monday but a() returns the store ID, and g(range) sets Sunday while g()
     * returns Saturday; match each read to its write by day, not by letter.
     */
    public void a(RealmDateRange realmDateRange) {
        monday = realmDateRange;
    }

    public void b(RealmDateRange realmDateRange) {
        tuesday = realmDateRange;
    }

    public void c(RealmDateRange realmDateRange) {
        wednesday = realmDateRange;
    }

    public void d(RealmDateRange realmDateRange) {
        thursday = realmDateRange;
    }

    public void e(RealmDateRange realmDateRange) {
        friday = realmDateRange;
    }

    public void f(RealmDateRange realmDateRange) {
        saturday = realmDateRange;
    }

    public void g(RealmDateRange realmDateRange) {
        sunday = realmDateRange;
    }
}
