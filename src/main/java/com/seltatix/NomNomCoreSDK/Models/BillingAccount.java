/*
 * Holds a payment account's id, balance, type, card details and description as public fields for
 * parceling.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

@Parcel
public class BillingAccount {
 public long accountId;
 public double balance;
 public String accountType;
 public String cardType;
 public String description;
 public String expiration;
 public String cardSuffix;

}
