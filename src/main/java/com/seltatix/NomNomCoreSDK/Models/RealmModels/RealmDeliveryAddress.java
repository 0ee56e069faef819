/*
 * Persists a delivery address in Realm and also serves it through the DeliveryDetails interface,
 * so stored addresses can be handed to code that takes that interface. The copy constructor pulls
 * each value through the interface getters, and each interface getter reads back through a
 * single-letter accessor.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.nomnom.model.DeliveryDetails;

import io.realm.RealmObject;

public class RealmDeliveryAddress extends RealmObject implements DeliveryDetails
{
    private long id;
    private String building;
    private String streetAddress;
    private String city;
    private String zipCode;
    private String phoneNumber;
    private String specialInstructions;

    public RealmDeliveryAddress()
    {
    }

    /**
     * Copies all seven values from any DeliveryDetails, including another RealmDeliveryAddress.
     * The overloads are picked by argument type, so getId() reaches a(long) and getBuilding()
     * reaches a(String).
     */
    public RealmDeliveryAddress(DeliveryDetails deliveryDetails)
    {
        this.a(deliveryDetails.getId());
        this.a(deliveryDetails.getBuilding());
        this.b(deliveryDetails.getStreetAddress());
        this.c(deliveryDetails.getCity());
        this.d(deliveryDetails.getZipCode());
        this.e(deliveryDetails.getPhoneNumber());
        this.f(deliveryDetails.getSpecialInstructions());
    }

    @Override
    public long getId() {
        return this.a();
    }

    @Override
    public String getBuilding() {
        return this.b();
    }

    @Override
    public String getStreetAddress() {
        return this.c();
    }

    @Override
    public String getCity() {
        return this.d();
    }

    @Override
    public String getZipCode() {
        return this.e();
    }

    @Override
    public String getPhoneNumber() {
        return this.f();
    }

    @Override
    public String getSpecialInstructions() {
        return this.g();
    }

    /**
     * A letter names a getter and a setter of different fields. Setter b stores streetAddress
     * while getter b() returns building, so for each String field the getter is one letter after
     * its setter: building is a/b, street is b/c, and so on up to instructions at f/g.
     */
    public long a() {
        return this.id;
    }

    public void a(long id) {
        this.id = id;
    }

    public void a(String building) {
        this.building = building;
    }

    public String b() {
        return this.building;
    }

    public void b(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String c() {
        return this.streetAddress;
    }

    public void c(String city) {
        this.city = city;
    }

    public String d() {
        return this.city;
    }

    public void d(String zipCode) {
        this.zipCode = zipCode;
    }

    public String e() {
        return this.zipCode;
    }

    public void e(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String f() {
        return this.phoneNumber;
    }

    public void f(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    public String g() {
        return this.specialInstructions;
    }
}
