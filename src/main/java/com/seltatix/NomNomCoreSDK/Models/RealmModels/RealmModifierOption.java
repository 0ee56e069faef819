package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.as;

public class RealmModifierOption extends RealmObject implements as {

    private String title;
    private String subtitle;
    private int position;
    private String iconUrl;
    private String colorHex;
    private int maxCount;
    private String tag;

    public RealmModifierOption()
    {
    }

    @Override
    public String a() {
        return title;
    }

    @Override
    public void a(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void a(String title) {
        this.title = title;
    }

    @Override
    public String b() {
        return subtitle;
    }

    @Override
    public void b(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public int c() {
        return position;
    }

    @Override
    public void c(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public String d() {
        return iconUrl;
    }

    @Override
    public void d(String colorHex) {
        this.colorHex = colorHex;
    }

    @Override
    public String e() {
        return colorHex;
    }

    @Override
    public void e(String tag) {
        this.tag = tag;
    }

    @Override
    public int f() {
        return maxCount;
    }

    @Override
    public String g() {
        return tag;
    }
}
