/*
 * Availability of a modifier: the always and now flags, a description, and start and end dates
 * kept as unparsed strings. The public fields and no-argument constructor let the parcel reader
 * fill it field by field.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

@Parcel
public class ProductModifierAvailability {
    public boolean always;
    public String description;
    public String endDate;
    public boolean now;
    public String startDate;

    public ProductModifierAvailability() {
    }

    public ProductModifierAvailability(boolean always, String description, String endDate, boolean now, String startDate) {
        this.always = always;
        this.description = description;
        this.endDate = endDate;
        this.now = now;
        this.startDate = startDate;
    }
}
