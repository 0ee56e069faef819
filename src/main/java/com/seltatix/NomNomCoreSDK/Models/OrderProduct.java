/*
 * An ordered item with quantity, total cost, special instructions and selected choices, made
 * parcelable by Parceler. It builds display strings from these fields, and the name getters always
 * pass the stored name through AppUtils.getRightPart.
 */
package com.seltatix.NomNomCoreSDK.Models;

import com.seltatix.NomNomCoreSDK.formatting.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

import rx.functions.Func1;
import rx.Observable;

@Parcel
public class OrderProduct {

    private String name;
    public int quantity;
    public double totalCost;
    public String specialInstructions;
    public List<OrderChoice> choices;

    public OrderProduct() {}

    public OrderProduct(String name, int quantity, double totalCost, String specialInstructions, List<OrderChoice> choices) {
        this.name = name;
        this.quantity = quantity;
        this.totalCost = totalCost;
        this.specialInstructions = specialInstructions;
        this.choices = choices;
    }

    /**
     * Builds a display line from choice names, skipping any named "none" in any letter case,
     * joined with ", " and followed by the special instructions. For example, choices Cheese, None
     * and Bacon with instructions "no salt" give "Cheese, Bacon, no salt". No choices and no
     * instructions give "".
     */
    public String commaSeparatedChoicesAndInstructions() {
        // skip choices named "none"
        List<OrderChoice> filteredChoices = Observable.from(choices != null ? choices : new ArrayList<OrderChoice>()).filter(new Func1<OrderChoice, Boolean>() {
            @Override
            public Boolean call(OrderChoice orderChoice) {
                return !orderChoice.name.equalsIgnoreCase("none");
            }
        }).toList().toBlocking().firstOrDefault(new ArrayList<OrderChoice>());

        String choicesString = "";
        for (int i = 0; i < filteredChoices.size(); i++) {
            choicesString = choicesString + filteredChoices.get(i).name;
            if (i != filteredChoices.size() - 1) {
                 choicesString = choicesString + ", ";
            }
        }

        // Null or empty instructions add nothing. Instructions with no kept choices stand alone,
        // with no leading comma.
        if (specialInstructions != null && !specialInstructions.isEmpty()) {
            if (choicesString.isEmpty()) {
                choicesString = specialInstructions;
            } else {
                choicesString = choicesString + ", " + specialInstructions;
            }
        }
        return choicesString;
    }

    public String getName() {
        return AppUtils.getRightPart(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameWithQuantity() {
        // The quantity prefix appears only above 1. For example, quantity 3 gives "3 " plus the
        // name, while quantity 1 or 0 gives the name alone.
        return (quantity > 1) ? quantity + " " + AppUtils.getRightPart(name) : AppUtils.getRightPart(name);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof OrderProduct)) return false;
        OrderProduct that = (OrderProduct) obj;
        // The raw name field is compared, not getName, and Double.compare treats NaN as equal to
        // itself and 0.0 as different from -0.0.
        return (quantity == that.quantity &&
                Double.compare(that.totalCost, totalCost) == 0 &&
                (name == null ? that.name == null : name.equals(that.name)) &&
                (specialInstructions == null ? that.specialInstructions == null : specialInstructions.equals(that.specialInstructions)) &&
                (choices == null ? that.choices == null : choices.equals(that.choices)));
    }
}
