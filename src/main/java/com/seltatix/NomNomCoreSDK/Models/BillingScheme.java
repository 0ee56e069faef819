/*
 * Plain data holder for a billing scheme, copied field by field by BillingScheme$$Parcelable.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

@Parcel
public class BillingScheme {
    public long billingSchemeId;
    public String name;
    public boolean supportsfulladdressverification;
    public BillingAccount[] accounts;
    public String type;


}
