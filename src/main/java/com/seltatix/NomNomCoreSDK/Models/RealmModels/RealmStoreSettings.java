package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.ah;

public class RealmStoreSettings extends RealmObject implements ah {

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
    private int minimumOrder;
    private int maximumOrder;
    private String privacyUrl;

    public RealmStoreSettings(){};

    @Override
    public String a() {
        return storeName;
    }

    @Override
    public void a(int i) {
        this.minimumOrder = i;
    }

    @Override
    public void a(String str) {
        this.phoneNumber = str;
    }

    @Override
    public void a(boolean z) {
        this.isOnlineOrderingEnabled = z;
    }

    @Override
    public String b() {
        return phoneNumber;
    }

    @Override
    public void b(int i) {
        this.maximumOrder = i;
    }

    @Override
    public void b(String str) {
        this.emailAddress = str;
    }

    @Override
    public void b(boolean z) {
        this.isTaxIncluded = z;
    }

    @Override
    public String c() {
        return emailAddress;
    }

    @Override
    public void c(String str) {
        this.websiteUrl = str;
    }

    @Override
    public String d() {
        return websiteUrl;
    }

    @Override
    public void d(String str) {
        this.logoUrl = str;
    }

    @Override
    public String e() {
        return logoUrl;
    }

    @Override
    public void e(String str) {
        this.timeZone = str;
    }

    @Override
    public void f(String str) {
        this.currency = str;
    }

    @Override
    public boolean f() {
        return isOnlineOrderingEnabled;
    }

    @Override
    public String g() {
        return timeZone;
    }

    @Override
    public void g(String str) {
        this.locale = str;
    }

    @Override
    public String h() {
        return currency;
    }

    @Override
    public void h(String str) {
        this.contactName = str;
    }

    @Override
    public String i() {
        return locale;
    }

    @Override
    public void i(String str) {
        this.supportEmail = str;
    }

    @Override
    public String j() {
        return contactName;
    }

    @Override
    public void j(String str) {
        this.termsUrl = str;
    }

    @Override
    public String k() {
        return supportEmail;
    }

    @Override
    public void k(String str) {
        this.privacyUrl = str;
    }

    @Override
    public String l() {
        return termsUrl;
    }

    @Override
    public boolean m() {
        return isTaxIncluded;
    }

    @Override
    public int n() {
        return minimumOrder;
    }

    @Override
    public int o() {
        return maximumOrder;
    }

    @Override
    public String p() {
        return privacyUrl;
    }
}
