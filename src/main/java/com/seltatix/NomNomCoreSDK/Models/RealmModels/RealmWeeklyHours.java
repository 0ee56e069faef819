package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.cl;

public class RealmWeeklyHours extends RealmObject implements cl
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

    @Override
    public long a() {
        return storeId;
    }

    @Override
    public RealmDateRange b() {
        return monday;
    }

    @Override
    public RealmDateRange c() {
        return tuesday;
    }

    @Override
    public RealmDateRange d() {
        return wednesday;
    }

    @Override
    public RealmDateRange e() {
        return thursday;
    }

    @Override
    public RealmDateRange f() {
        return friday;
    }

    @Override
    public RealmDateRange g() {
        return saturday;
    }

    @Override
    public RealmDateRange h() {
        return sunday;
    }

    @Override
    public void a(RealmDateRange realmDateRange) {
        monday = realmDateRange;
    }

    @Override
    public void b(RealmDateRange realmDateRange) {
        tuesday = realmDateRange;
    }

    @Override
    public void c(RealmDateRange realmDateRange) {
        wednesday = realmDateRange;
    }

    @Override
    public void d(RealmDateRange realmDateRange) {
        thursday = realmDateRange;
    }

    @Override
    public void e(RealmDateRange realmDateRange) {
        friday = realmDateRange;
    }

    @Override
    public void f(RealmDateRange realmDateRange) {
        saturday = realmDateRange;
    }

    @Override
    public void g(RealmDateRange realmDateRange) {
        sunday = realmDateRange;
    }
}
