/*
 * Records one tip as a Parceler bean: the amount, the time it was given and a payer-type string.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class TipDetails {
	public String getPaidByType() {
		return paidByType;
	}

	public void setPaidByType(String paidBy) {
		this.paidByType = paidBy;
	}

	public Date getTippingTime() {
		return tippingTime;
	}

	public void setTippingTime(Date tippingTime) {
		this.tippingTime = tippingTime;
	}

	public double getTip() {
		return tip;
	}

	public void setTip(double tip) {
		this.tip = tip;
	}

	//region Member Variables
	private String paidByType;
	private Date tippingTime;
	/**
	 * tip defaults to 0.0, and the other two fields default to null.
	 */
	private double tip;
	//endregion
}
