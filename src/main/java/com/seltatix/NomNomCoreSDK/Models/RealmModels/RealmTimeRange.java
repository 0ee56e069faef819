package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.bt;

public class RealmTimeRange extends RealmObject implements bt
{
    private long startTime;
    private long endTime;

    public RealmTimeRange()
    {

    }

    @Override
    public long a() {
        return startTime;
    }

    @Override
    public void a(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public long b() {
        return endTime;
    }
}
