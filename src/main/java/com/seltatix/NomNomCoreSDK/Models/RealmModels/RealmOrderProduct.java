/*
 * Stores one ordered product in Realm, with its name, quantity, total cost, special instructions,
 * a local id and its choices, and converts it to and from OrderProduct. The constructor derives a
 * key from the incoming product and turns each OrderChoice into a RealmOrderChoice. toOrderProduct
 * reverses the choice conversion through RealmOrderChoice.toOrderChoice.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.OrderChoice;
import com.seltatix.NomNomCoreSDK.Models.OrderProduct;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class RealmOrderProduct extends RealmObject {
    private String key;
    private String name;
    private int quantity;
    private double totalCost;
    private String specialInstructions;
    private RealmList<RealmOrderChoice> choices;
    private long localId;

    public RealmOrderProduct() {
    }

    /**
     * The overloaded a setters are picked by argument type: quantity reaches a(int), totalCost
     * a(double) and localId a(long). Passing an int where a long id is meant would set quantity
     * instead.
     */
    public RealmOrderProduct(OrderProduct orderProduct, final long localId) {
        b(orderProduct.getName());
        a(orderProduct.quantity);
        a(orderProduct.totalCost);
        setKey(buildKey(orderProduct));
        c(orderProduct.specialInstructions);
        a(localId);

        // With no incoming choices the choices field is left unset, and toOrderProduct then skips
        // its own conversion.
        if (orderProduct.choices != null) {
            setChoices(new RealmList<RealmOrderChoice>());


            // The mapped list is built first and then appended to the RealmList created above. The
            // cast to OrderChoice relies on every element of orderProduct.choices being one.
            List<RealmOrderChoice> modifiers =
                    Observable.from(orderProduct.choices) // turn to observable
                            .map(new Func1<Object, RealmOrderChoice>() {
                                @Override
                                public RealmOrderChoice call(Object orderChoice) {
                                    return toRealmOrderChoice((OrderChoice) orderChoice);
                                }

                                public RealmOrderChoice toRealmOrderChoice(OrderChoice o) {
                                    return new RealmOrderChoice(o);
                                }

                            }) // apply transformation
                            .toList() // since we're at RealmList let's go for a list of objs.
                            .toBlocking() //terminating operation
                            .firstOrDefault(new RealmList<>()); //just a coward's way of default value

            l().addAll(modifiers);
        }
    }

    /**
     * Concatenates name, quantity, total cost and the string form of the choices list with no
     * separator. For example, "Burger", 2 and 9.5 with null choices give "Burger29.5null". The
     * choices part depends on the list's toString.
     */
    public static String buildKey(OrderProduct orderProduct) {
        return orderProduct.getName() + String.valueOf(orderProduct.quantity) + String.valueOf(orderProduct.totalCost)
                + String.valueOf(orderProduct.choices);
    }

    /**
     * Copies name, quantity, cost and instructions back; the key and local id are not carried
     * over.
     */
    public OrderProduct toOrderProduct() {
        OrderProduct orderProduct = new OrderProduct();

        orderProduct.setName(getName());
        orderProduct.quantity = this.getQuantity();
        orderProduct.totalCost = this.getTotalCost();
        orderProduct.specialInstructions = this.getSpecialInstructions();

        RealmList<RealmOrderChoice> choices = this.getChoices();

        // A null choices list leaves orderProduct.choices untouched, matching products built
        // without choices.
        if (choices != null) {
            orderProduct.choices = Observable.from(choices)
                    .map(new Func1<RealmOrderChoice, OrderChoice>() {
                        @Override
                        public OrderChoice call(RealmOrderChoice realmOrderChoice) {
                            return toOrderChoice(realmOrderChoice);
                        }

                        public OrderChoice toOrderChoice(RealmOrderChoice realmOrderChoice) {
                            return realmOrderChoice.toOrderChoice();
                        }
                    })
                    .toList() // since we're at RealmList let's go for a list of objs.
                    .toBlocking() //terminating operation
                    .firstOrDefault(new ArrayList<>()); //just a coward's way of default value
        }

        return orderProduct;
    }

    public String getName() {
        return this.h();
    }

    public int getQuantity() {
        return this.i();
    }

    public double getTotalCost() {
        return this.j();
    }

    public String getSpecialInstructions() {
        return this.k();
    }

    public RealmList<RealmOrderChoice> getChoices() {
        return this.l();
    }

    public void a(double totalCost) {
        this.totalCost = totalCost;
    }

    public void a(int quantity) {
        this.quantity = quantity;
    }

    public void a(long localId) {
        this.localId = localId;
    }

    public void setChoices(RealmList<RealmOrderChoice> choices) {
        this.choices = choices;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void b(String name) {
        this.name = name;
    }

    public void c(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    /**
     * Getters g() to m() return key, name, quantity, totalCost, specialInstructions, choices and
     * localId in that order; the named getters above delegate to h() through l().
     */
    public String g() {
        return key;
    }

    public String h() {
        return name;
    }

    public int i() {
        return quantity;
    }

    public double j() {
        return totalCost;
    }

    public String k() {
        return specialInstructions;
    }

    public RealmList<RealmOrderChoice> l() {
        return choices;
    }

    public long m() {
        return localId;
    }
}
