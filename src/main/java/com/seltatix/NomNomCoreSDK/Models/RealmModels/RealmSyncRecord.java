/*
 * Persists a sync record in Realm through single-letter accessors: attempt count, device id,
 * token, platform, last-sync and creation times, an error message and a note.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;

import java.util.Date;

public class RealmSyncRecord extends RealmObject {
    private int syncAttempts;
    private String deviceId;
    private String token;
    private String platform;
    private Date lastSyncedAt;
    private Date createdAt;
    private String errorMessage;
    private String note;

    /**
     * Sets the attempt count to 0 explicitly, the same value an int field already defaults to.
     */
    public RealmSyncRecord() {
        this.setSyncAttempts(0);
    }

    public int a() {
        return syncAttempts;
    }

    public void setSyncAttempts(int syncAttempts) { this.syncAttempts = syncAttempts; }

    /**
     * The setters a and b each take either a String or a Date: a(String) sets deviceId, a(Date)
     * lastSyncedAt, b(String) token and b(Date) createdAt. A bare null argument is ambiguous and
     * won't compile.
     */
    public void a(String deviceId) {
        this.deviceId = deviceId;
    }

    public void a(Date lastSyncedAt) {
        this.lastSyncedAt = lastSyncedAt;
    }

    public String b() {
        return deviceId;
    }

    public void b(String token) {
        this.token = token;
    }

    public void b(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String c() {
        return token;
    }

    public void c(String platform) {
        this.platform = platform;
    }

    public String d() {
        return platform;
    }

    public void d(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Date e() {
        return lastSyncedAt;
    }

    public void e(String note) {
        this.note = note;
    }

    public Date f() {
        return createdAt;
    }

    public String g() {
        return errorMessage;
    }

    public String h() {
        return note;
    }
}
