/*
 * Holds one default modifier setting: a modifier name, the name of the modifier it affects and an
 * int value, with getters, setters and a text form.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

@Parcel
public class ProductModifierDefault {

    private String modifierName;
    private String modifierToAffect;
    private int val;

    /**
     * ProductModifierDefault$$Parcelable.read uses this constructor and then fills the fields
     * through the setters.
     */
    public ProductModifierDefault(){
    }

    public ProductModifierDefault(String modifierName, String modifierToAffect, int val) {
        this.modifierName = modifierName;
        this.modifierToAffect = modifierToAffect;
        this.val = val;
    }

    public String getModifierName() {
        return modifierName;
    }

    public void setModifierName(String modifierName) {
        this.modifierName = modifierName;
    }

    public String getModifierToAffect() {
        return modifierToAffect;
    }

    public void setModifierToAffect(String modifierToAffect) {
        this.modifierToAffect = modifierToAffect;
    }

    public int getVal() {
        return val;
    }

    public void setVal(int val) {
        this.val = val;
    }

    @Override
    public String toString(){
        // Example: name "Cheese", affected "Sauce" and val 2 print as ProductModifierDefault (
        // Cheese, Sauce, 2 ).
        return "ProductModifierDefault ( " + modifierName + ", " + modifierToAffect + ", " + Integer.toString(val) +" )";
    }
}
