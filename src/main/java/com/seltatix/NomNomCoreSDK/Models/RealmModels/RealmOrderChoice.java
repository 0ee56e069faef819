/*
 * Keeps a single order choice's name and quantity in Realm, along with a key built from both, and
 * converts it back to OrderChoice.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.OrderChoice;

import io.realm.RealmObject;

public class RealmOrderChoice extends RealmObject {
    private String key;
    private String name;
    private int quantity;

    public RealmOrderChoice() {
    }

    /**
     * The quantity must be stored before the key is built, because the key reads it back through
     * f(). A name of "Cheese" with quantity 2 gives "Cheese2", and a null name gives "null2".
     */
    public RealmOrderChoice(OrderChoice orderChoice) {
        b(orderChoice.name);
        a(orderChoice.quantity);

        // The key combines the choice name and its quantity.
        setKey(orderChoice.name + String.valueOf(f()));
    }

    /**
     * Only name and quantity are copied back; the key stays on this object.
     */
    public OrderChoice toOrderChoice() {
        OrderChoice orderChoice = new OrderChoice();

        orderChoice.name = this.getName();
        orderChoice.quantity = this.getQuantity();

        return orderChoice;
    }

    public String getName() {
        return this.e();
    }

    public int getQuantity() {
        return this.f();
    }

    public void a(int quantity) {
        this.quantity = quantity;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void b(String name) {
        this.name = name;
    }

    public String d() {
        return key;
    }

    public String e() {
        return name;
    }

    public int f() {
        return quantity;
    }
}
