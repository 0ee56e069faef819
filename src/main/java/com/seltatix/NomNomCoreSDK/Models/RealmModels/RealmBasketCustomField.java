package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.formatting.AppUtils;

import io.realm.RealmObject;

public class RealmBasketCustomField extends RealmObject implements io.realm.ac {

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

    @Override
    public void a(String str) {
        this.label = str;
    }

    @Override
    public void a(boolean required) {
        this.required = required;
    }

    @Override
    public void b(long id) {
        this.customFieldId = id;
    }

    @Override
    public void b(String str) {
        this.scope = str;
    }

    @Override
    public void c(String str) {
        this.validationRegex = str;
    }

    @Override
    public void d(String str) {
        this.value = str;
    }

    @Override
    public long h() {
        return basketId;
    }

    @Override
    public long i() {
        return customFieldId;
    }

    @Override
    public boolean j() {
        return required;
    }

    @Override
    public String k() {
        return label;
    }

    @Override
    public String l() {
        return scope;
    }

    @Override
    public String m() {
        return validationRegex;
    }

    @Override
    public String n() {
        return value;
    }
}
