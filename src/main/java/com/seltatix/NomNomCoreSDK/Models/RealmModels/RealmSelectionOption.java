package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.cx;

public class RealmSelectionOption extends RealmObject implements cx {

    private String title;
    private String subtitle;
    boolean active;
    private String description;
    String label;
    private int sortOrder;
    private String code;
    private boolean selected;

    public RealmSelectionOption(){};

    @Override
    public String a() {
        return title;
    }

    @Override
    public void a(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public void a(String title) {
        this.title = title;
    }

    @Override
    public void a(boolean active) {
        this.active = active;
    }

    @Override
    public String b() {
        return subtitle;
    }

    @Override
    public void b(String subTitle) {
        this.subtitle = subTitle;
    }

    @Override
    public void b(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String c() {
        return description;
    }

    @Override
    public void c(String description) {
        this.description = description;
    }

    @Override
    public void d(String label) {
        this.label = label;
    }

    @Override
    public boolean d() {
        return active;
    }

    @Override
    public String e() {
        return label;
    }

    @Override
    public int f() {
        return sortOrder;
    }

    @Override
    public String g() {
        return code;
    }

    @Override
    public boolean h() {
        return selected;
    }
}
