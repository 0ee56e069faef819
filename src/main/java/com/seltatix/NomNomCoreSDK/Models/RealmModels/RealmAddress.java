package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.Address;

import io.realm.RealmObject;

public class RealmAddress extends RealmObject implements io.realm.w {

    private String summary;
    private String street;
    private String street2;
    private String city;
    private String state;
    private String zip;
    private String country;

    public RealmAddress() {
    }

    public RealmAddress(Address address) {
        b(address.getStreet());
        c(address.getStreet2());
        d(address.getCity());
        e(address.getState());
        f(address.getZip());
        g(address.getCountry());
        setSummary(getStreet() + getCity());
    }

    public Address toAddress () {
        Address address = new Address();
        address.setStreet(this.getStreet());
        address.setStreet2(this.getStreet2());
        address.setCity(this.getCity());
        address.setState(this.getState());
        address.setZip(this.getZip());
        address.setCountry(this.getCountry());
        return address;
    }

    public String getStreet() {
        return i();
    }
    public String getStreet2() {
        return j();
    }
    public String getCity() {
        return k();
    }
    public String getState() {
        return l();
    }
    public String getZip() {
        return m();
    }
    public String getCountry() {
        return n();
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public void b(String str) {
        this.street = str;
    }

    @Override
    public void c(String str) {
        this.street2 = str;
    }

    @Override
    public void d(String city) {
        this.city = city;
    }

    @Override
    public void e(String state) {
        this.state = state;
    }

    @Override
    public void f(String zip) {
        this.zip = zip;
    }

    @Override
    public void g(String country) {
        this.country = country;
    }

    @Override
    public String h() {
        return summary;
    }

    @Override
    public String i() {
        return street;
    }

    @Override
    public String j() {
        return street2;
    }

    @Override
    public String k() {
        return city;
    }

    @Override
    public String l() {
        return state;
    }

    @Override
    public String m() {
        return zip;
    }

    @Override
    public String n() {
        return country;
    }

}
