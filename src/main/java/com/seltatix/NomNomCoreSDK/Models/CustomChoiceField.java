/*
 * Pairs a field id with a chosen string value. The empty constructor lets the parcel reader fill
 * in fields afterwards.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

@Parcel
public class CustomChoiceField {
    public long fieldId;
    public String value;

    public CustomChoiceField() {

    }

    public CustomChoiceField(long fieldId, String value) {
        this.fieldId = fieldId;
        this.value = value;
    }
}
