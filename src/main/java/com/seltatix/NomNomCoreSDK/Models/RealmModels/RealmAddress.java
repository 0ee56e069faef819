/*
 * Stores an address as a Realm object and converts it to and from the Address model. The
 * converting constructor fills six fields through the one-letter setters b through g and then
 * derives a summary from street and city. toAddress copies the same six fields back through the
 * public getters and leaves the summary behind. The public getters forward to the readers i
 * through n, and h is the only reader of the summary.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.Address;

import io.realm.RealmObject;

public class RealmAddress extends RealmObject {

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
        // Must run after b and d: street "12 Main St" and city "Springfield" give the summary "12
        // Main StSpringfield", with no separator. Run before them, it would read "nullnull"
        // because both fields would still be null.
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

    public void b(String str) {
        this.street = str;
    }

    public void c(String str) {
        this.street2 = str;
    }

    public void d(String city) {
        this.city = city;
    }

    public void e(String state) {
        this.state = state;
    }

    public void f(String zip) {
        this.zip = zip;
    }

    public void g(String country) {
        this.country = country;
    }

    public String h() {
        return summary;
    }

    public String i() {
        return street;
    }

    public String j() {
        return street2;
    }

    public String k() {
        return city;
    }

    public String l() {
        return state;
    }

    public String m() {
        return zip;
    }

    public String n() {
        return country;
    }

}
