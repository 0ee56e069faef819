/*
 * Persists a start and end Date pair in Realm; a() and b() read them, while a(Date) and b(Date)
 * write them.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;

import java.util.Date;

public class RealmDateRange extends RealmObject
{

    private Date startDate;
    private Date endDate;

    public RealmDateRange() {

    }

    public Date a() {
        return startDate;
    }

    public Date b() {
        return endDate;
    }

    public void a(Date startDate) {
        this.startDate = startDate;
    }

    public void b(Date endDate) {
        this.endDate = endDate;
    }
}
