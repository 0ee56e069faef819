/*
 * Persists a start and end time as long values in Realm; a() and b() read them, and a(long) writes
 * the end time.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;

public class RealmTimeRange extends RealmObject
{
    private long startTime;
    private long endTime;

    public RealmTimeRange()
    {

    }

    public long a() {
        return startTime;
    }

    public void a(long endTime) {
        this.endTime = endTime;
    }

    public long b() {
        return endTime;
    }
}
