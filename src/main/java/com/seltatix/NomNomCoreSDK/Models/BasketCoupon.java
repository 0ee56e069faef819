/*
 * Holds a coupon's code and description, parcelled by BasketCoupon$$Parcelable.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

@Parcel
public class BasketCoupon {

    public String couponCode;
    public String description;
}
