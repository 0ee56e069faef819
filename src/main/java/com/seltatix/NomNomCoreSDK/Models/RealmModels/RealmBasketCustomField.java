/*
 * Holds a basket custom field as a Realm object and converts it to and from BasketCustomField. The
 * converting constructor assigns basketId from AppUtils.randomNumber and copies six values through
 * overloaded one-letter setters. toBasketCustomField copies those six back through the public
 * getters, which forward to the readers i through n. basketId takes part in neither conversion and
 * is read only through h.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.formatting.AppUtils;

import io.realm.RealmObject;

public class RealmBasketCustomField extends RealmObject {

    private long customFieldId;
    private long basketId;
    private boolean required;
    private String label;
    private String scope;
    private String validationRegex;
    private String value;

    public RealmBasketCustomField(){};

    public RealmBasketCustomField(BasketCustomField basketCustomField){
        setBasketId(AppUtils.randomNumber());
        // The setters a and b are overloaded by parameter type, so the static type of each getter
        // decides which field is written. b with a long sets customFieldId and b with a String
        // sets scope; a with a boolean sets required and a with a String sets label. Changing a
        // getter's return type on BasketCustomField would quietly route its value into a different
        // field.
        this.b(basketCustomField.getId());
        this.a(basketCustomField.isRequired());
        this.a(basketCustomField.getLabel());
        this.b(basketCustomField.getScope());
        this.c(basketCustomField.getValidationRegex());
        this.d(basketCustomField.getValue());
    }

    public BasketCustomField toBasketCustomField(){
        BasketCustomField basketCustomField = new BasketCustomField();
        basketCustomField.setId(this.getCustomFieldId());
        basketCustomField.setRequired(this.isRequired());
        basketCustomField.setLabel(this.getLabel());
        basketCustomField.setScope(this.getScope());
        basketCustomField.setValidationRegex(this.getValidationRegex());
        basketCustomField.setValue(this.getValue());

        return basketCustomField;
    }

    public long getCustomFieldId() {
        return i();
    }

    public boolean isRequired() {
        return j();
    }

    public String getLabel() {
        return k();
    }

    public String getScope() {
        return l();
    }

    public String getValidationRegex() {
        return m();
    }

    public String getValue() {
        return n();
    }

    public void setBasketId(long id) {
        this.basketId = id;
    }

    public void a(String str) {
        this.label = str;
    }

    public void a(boolean required) {
        this.required = required;
    }

    public void b(long id) {
        this.customFieldId = id;
    }

    public void b(String str) {
        this.scope = str;
    }

    public void c(String str) {
        this.validationRegex = str;
    }

    public void d(String str) {
        this.value = str;
    }

    public long h() {
        return basketId;
    }

    public long i() {
        return customFieldId;
    }

    public boolean j() {
        return required;
    }

    public String k() {
        return label;
    }

    public String l() {
        return scope;
    }

    public String m() {
        return validationRegex;
    }

    public String n() {
        return value;
    }
}
