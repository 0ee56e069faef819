/*
 * Holds a store's settings as a Realm object with one-letter accessors whose reader and writer
 * letters do not match. Most String writers use the letter of the previous field's reader. So
 * a(String) writes phoneNumber, which b() returns, and k(String) writes privacyUrl, which p()
 * reads. storeName is reached only through the reader a().
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;

public class RealmStoreSettings extends RealmObject {

    private String storeName;
    private String phoneNumber;
    private String emailAddress;
    private String websiteUrl;
    private String logoUrl;
    private boolean isOnlineOrderingEnabled;
    private String timeZone;
    private String currency;
    private String locale;
    private String contactName;
    private String supportEmail;
    private String termsUrl;
    private boolean isTaxIncluded;
    /**
     * The order limits are plain ints, stored as given by a(int) and b(int) and read by n() and
     * o(). Nothing here compares minimum with maximum or rejects negative values.
     */
    private int minimumOrder;
    private int maximumOrder;
    private String privacyUrl;

    public RealmStoreSettings(){};

    public String a() {
        return storeName;
    }

    public void a(int i) {
        this.minimumOrder = i;
    }

    public void a(String str) {
        this.phoneNumber = str;
    }

    /**
     * The boolean overloads split by letter: a sets isOnlineOrderingEnabled, which f() reads, and
     * b sets isTaxIncluded, which m() reads.
     */
    public void a(boolean z) {
        this.isOnlineOrderingEnabled = z;
    }

    public String b() {
        return phoneNumber;
    }

    public void b(int i) {
        this.maximumOrder = i;
    }

    public void b(String str) {
        this.emailAddress = str;
    }

    public void b(boolean z) {
        this.isTaxIncluded = z;
    }

    public String c() {
        return emailAddress;
    }

    public void c(String str) {
        this.websiteUrl = str;
    }

    public String d() {
        return websiteUrl;
    }

    public void d(String str) {
        this.logoUrl = str;
    }

    public String e() {
        return logoUrl;
    }

    /**
     * e(String) writes timeZone, which g() reads, while e() reads logoUrl; f(String) writes
     * currency, which h() reads.
     */
    public void e(String str) {
        this.timeZone = str;
    }

    public void f(String str) {
        this.currency = str;
    }

    public boolean f() {
        return isOnlineOrderingEnabled;
    }

    public String g() {
        return timeZone;
    }

    public void g(String str) {
        this.locale = str;
    }

    public String h() {
        return currency;
    }

    public void h(String str) {
        this.contactName = str;
    }

    public String i() {
        return locale;
    }

    public void i(String str) {
        this.supportEmail = str;
    }

    public String j() {
        return contactName;
    }

    public void j(String str) {
        this.termsUrl = str;
    }

    public String k() {
        return supportEmail;
    }

    public void k(String str) {
        this.privacyUrl = str;
    }

    public String l() {
        return termsUrl;
    }

    public boolean m() {
        return isTaxIncluded;
    }

    public int n() {
        return minimumOrder;
    }

    public int o() {
        return maximumOrder;
    }

    public String p() {
        return privacyUrl;
    }
}
