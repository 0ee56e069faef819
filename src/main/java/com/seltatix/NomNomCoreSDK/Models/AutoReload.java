/*
 * Plain auto-reload field holder whose seven fields AutoReload$$Parcelable writes and reads in a
 * fixed order.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class AutoReload {
  public double amount;
  public Date enddate;
  public boolean active;
  public double threshold;
  public String source;
  public Date startdate;
  public String billingZip;
}
