package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.cf;

import java.util.Date;

public class RealmDateRange extends RealmObject implements cf
{

    private Date startDate;
    private Date endDate;

    public RealmDateRange() {

    }

    @Override
    public Date a() {
        return startDate;
    }

    @Override
    public Date b() {
        return endDate;
    }

    @Override
    public void a(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public void b(Date endDate) {
        this.endDate = endDate;
    }
}
