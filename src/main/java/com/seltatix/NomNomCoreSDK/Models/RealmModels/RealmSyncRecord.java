package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.bf;

import java.util.Date;

public class RealmSyncRecord extends RealmObject implements bf {
    private int syncAttempts;
    private String deviceId;
    private String token;
    private String platform;
    private Date lastSyncedAt;
    private Date createdAt;
    private String errorMessage;
    private String note;

    public RealmSyncRecord() {
        this.setSyncAttempts(0);
    }

    @Override
    public int a() {
        return syncAttempts;
    }

    public void setSyncAttempts(int syncAttempts) { this.syncAttempts = syncAttempts; }

    @Override
    public void a(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void a(Date lastSyncedAt) {
        this.lastSyncedAt = lastSyncedAt;
    }

    @Override
    public String b() {
        return deviceId;
    }

    @Override
    public void b(String token) {
        this.token = token;
    }

    @Override
    public void b(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public String c() {
        return token;
    }

    @Override
    public void c(String platform) {
        this.platform = platform;
    }

    @Override
    public String d() {
        return platform;
    }

    @Override
    public void d(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public Date e() {
        return lastSyncedAt;
    }

    @Override
    public void e(String note) {
        this.note = note;
    }

    @Override
    public Date f() {
        return createdAt;
    }

    @Override
    public String g() {
        return errorMessage;
    }

    @Override
    public String h() {
        return note;
    }
}
