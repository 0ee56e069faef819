/*
 * Stores a saved favorite order in Realm and converts it to and from the FavoriteOrder model.
 * Building one copies the scalar fields and takes the store id when a store is present. It then
 * turns each OrderProduct into a RealmOrderProduct tagged with that store id. toFavoriteOrder
 * walks the reverse path, rebuilding each product through RealmOrderProduct.toOrderProduct.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.OrderProduct;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RealmFavoriteOrder extends RealmObject
{
    private long favoriteOrderId;
    private String name;
    private long vendorId;
    private String vendorName;
    private boolean disabled;
    private boolean online;
    private RealmList<RealmOrderProduct> orderProducts;
    private long storeId;

    public RealmFavoriteOrder() {
    }

    /**
     * The overloaded setters are chosen by argument type: a(String) takes the name, a(boolean)
     * disabled, b(long) the vendor id, b(String) the vendor name, b(boolean) online and c(long)
     * the store id.
     */
    public RealmFavoriteOrder(FavoriteOrder favoriteOrder)
    {
        this.setFavoriteOrderId(favoriteOrder.favoriteOrderId);
        this.a(favoriteOrder.name);
        this.b(favoriteOrder.vendorId);
        this.b(favoriteOrder.vendorName);
        this.a(favoriteOrder.disabled);
        this.b(favoriteOrder.online);
        // Without a store, storeId keeps its default of 0, and every product below is built with 0
        // as its local id.
        if (favoriteOrder.store!=null)
        this.c(favoriteOrder.store.getStoreId());

        List<OrderProduct> randoDatOrders = favoriteOrder.orderProducts;
        // The store id must be set before this step, because toRealmOrderProduct reads it through
        // q() for each product; moving this earlier would tag every product with 0. toList emits
        // one list even for an empty input, so the default list is used only if no list is
        // emitted.
        this.setOrderProducts(new RealmList<RealmOrderProduct>());
        this.p().addAll(Observable.from(randoDatOrders).map(t -> this.toRealmOrderProduct(t)).toList().toBlocking().firstOrDefault(new ArrayList<>()));
    }

    private RealmOrderProduct toRealmOrderProduct(OrderProduct t)
    {
        return new RealmOrderProduct(t,this.q());
    }

    /**
     * Copies back the id, name, vendor fields and flags, and converts each stored product; the
     * store id is not written to the result.
     */
    public FavoriteOrder toFavoriteOrder()
    {
        FavoriteOrder favoriteOrder = new FavoriteOrder();

        favoriteOrder.favoriteOrderId = this.getFavoriteOrderId();
        favoriteOrder.name = this.getName();
        favoriteOrder.vendorId = this.getVendorId();
        favoriteOrder.vendorName = this.getVendorName();
        favoriteOrder.disabled = this.isDisabled();
        favoriteOrder.online = this.isOnline();

        favoriteOrder.orderProducts = Observable.from(this.getOrderProducts()).map(
                RealmFavoriteOrder::toOrderProduct).toList().toBlocking().firstOrDefault(new ArrayList<>());

        return favoriteOrder;
    }

    private static OrderProduct toOrderProduct(RealmOrderProduct o)
    {
        return o.toOrderProduct();
    }

    public long getFavoriteOrderId() {
        return this.j();
    }

    public String getName() {
        return this.k();
    }

    public long getVendorId() {
        return this.l();
    }

    public String getVendorName() {
        return this.m();
    }

    public boolean isDisabled() { return this.n(); }

    public boolean isOnline() { return this.o(); }

    public long getStoreId() { return this.q(); }

    public RealmList<RealmOrderProduct> getOrderProducts() {
        return this.p();
    }

    public void setFavoriteOrderId(long favoriteOrderId) {
        this.favoriteOrderId = favoriteOrderId;
    }

    public void setOrderProducts(RealmList<RealmOrderProduct> orderProducts) {
        this.orderProducts = orderProducts;
    }

    public void a(String name) {
        this.name = name;
    }

    public void a(boolean disabled) { this.disabled = disabled; }

    public void b(long vendorId) {
        this.vendorId = vendorId;
    }

    public void b(String vendorName) {
        this.vendorName = vendorName;
    }

    public void b(boolean online)
    {
        this.online = online;
    }

    public void c(long cstoreId) {
        this.storeId = cstoreId;
    }

    public long j() {
        return this.favoriteOrderId;
    }

    public String k() {
        return this.name;
    }

    public long l() {
        return this.vendorId;
    }

    public String m() {
        return this.vendorName;
    }

    public boolean n() { return this.disabled; }

    public boolean o() { return this.online; }

    public RealmList<RealmOrderProduct> p() {
        return this.orderProducts;
    }

    public long q() {
        return this.storeId;
    }
}
