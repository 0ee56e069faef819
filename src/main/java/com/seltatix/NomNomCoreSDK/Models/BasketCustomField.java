/*
 * Mutable holder for one checkout field, made up of a numeric id, a label, a required flag, a
 * scope, a validation pattern and the entered value. Fields start as 0, null and false until set,
 * and BasketCustomField$$Parcelable copies every one of them, in this order, to and from a Parcel.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

//  A field the vendor asks the customer to fill in at checkout
@Parcel
public class BasketCustomField {
    private long id;
    private String label;
    private boolean required;
    private String scope;
    private String validationRegex;
    private String value;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * Kept as a plain string; nothing in this class compiles it or checks value against it.
     */
    public String getValidationRegex() {
        return validationRegex;
    }

    public void setValidationRegex(String validationRegex) {
        this.validationRegex = validationRegex;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
