/*
 * Realm-stored auto-reload settings, with a copying constructor and autoReload() converting to and
 * from the plain AutoReload model. Every public getter and setter goes through a
 * realmGet$/realmSet$ accessor. In this class those accessors only touch the private fields, but
 * because they are public and non-final a RealmObjectProxy subclass can override them. @Parcel
 * makes Parceler's wrapper move the seven fields through the public getters and setters.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.AutoReload;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class RealmAutoReload extends RealmObject {

    private double threshold;

    private double amount;

    private String source;

    private Date startDate;

    private Date endDate;

    private boolean active;

    private String billingZip;

    /**
     * The parcel wrapper's read needs this constructor, because it creates an empty instance and
     * fills it through the setters. A proxy instance gets its object context injected before
     * anything else happens.
     */
    public RealmAutoReload() {
        if (this instanceof RealmObjectProxy) ((RealmObjectProxy) this).realm$injectObjectContext();
    }

    /**
     * Copies each AutoReload field in turn, mapping its startdate and enddate onto startDate and
     * endDate. In this class the same Date references are stored without copying them.
     */
    public RealmAutoReload(AutoReload autoReload) {
        if (this instanceof RealmObjectProxy) ((RealmObjectProxy) this).realm$injectObjectContext();
        realmSet$threshold(autoReload.threshold);
        realmSet$amount(autoReload.amount);
        realmSet$source(autoReload.source);
        realmSet$startDate(autoReload.startdate);
        realmSet$endDate(autoReload.enddate);
        realmSet$active(autoReload.active);
        realmSet$billingZip(autoReload.billingZip);
    }

    /**
     * Reverses the copying constructor by filling a new AutoReload from the getters, so a round
     * trip through both keeps all seven values.
     */
    public AutoReload autoReload() {
        AutoReload autoReload = new AutoReload();
        autoReload.threshold = getThreshold();
        autoReload.amount = getAmount();
        autoReload.source = getSource();
        autoReload.startdate = getStartDate();
        autoReload.enddate = getEndDate();
        autoReload.active = isActive();
        autoReload.billingZip = getBillingZip();
        return autoReload;
    }

    /**
     * Accessors go through realmGet$/realmSet$ rather than the fields, so an overriding proxy sees
     * every read and write.
     */
    public double getThreshold() {
        return realmGet$threshold();
    }

    public void setThreshold(double threshold) {
        realmSet$threshold(threshold);
    }

    public double getAmount() {
        return realmGet$amount();
    }

    public void setAmount(double amount) {
        realmSet$amount(amount);
    }

    public String getSource() {
        return realmGet$source();
    }

    public void setSource(String source) {
        realmSet$source(source);
    }

    public Date getStartDate() {
        return realmGet$startDate();
    }

    public void setStartDate(Date startDate) {
        realmSet$startDate(startDate);
    }

    public Date getEndDate() {
        return realmGet$endDate();
    }

    public void setEndDate(Date endDate) {
        realmSet$endDate(endDate);
    }

    public boolean isActive() {
        return realmGet$active();
    }

    public void setActive(boolean active) {
        realmSet$active(active);
    }

    public String getBillingZip() {
        return realmGet$billingZip();
    }

    public void setBillingZip(String billingZip) {
        realmSet$billingZip(billingZip);
    }

    /**
     * The public methods and the copying constructor call these field-level accessors, which do no
     * checks, so null strings and dates pass straight through.
     */
    public boolean realmGet$active() {
        return active;
    }

    public double realmGet$amount() {
        return amount;
    }

    public String realmGet$billingZip() {
        return billingZip;
    }

    public Date realmGet$endDate() {
        return endDate;
    }

    public String realmGet$source() {
        return source;
    }

    public Date realmGet$startDate() {
        return startDate;
    }

    public double realmGet$threshold() {
        return threshold;
    }

    public void realmSet$active(boolean active) {
        this.active = active;
    }

    public void realmSet$amount(double amount) {
        this.amount = amount;
    }

    public void realmSet$billingZip(String billingZip) {
        this.billingZip = billingZip;
    }

    public void realmSet$endDate(Date endDate) {
        this.endDate = endDate;
    }

    public void realmSet$source(String source) {
        this.source = source;
    }

    public void realmSet$startDate(Date startDate) {
        this.startDate = startDate;
    }

    public void realmSet$threshold(double threshold) {
        this.threshold = threshold;
    }
}
