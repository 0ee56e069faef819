package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.OrderProduct;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.al;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RealmFavoriteOrder extends RealmObject implements al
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

    public RealmFavoriteOrder(FavoriteOrder favoriteOrder)
    {
        this.setFavoriteOrderId(favoriteOrder.favoriteOrderId);
        this.a(favoriteOrder.name);
        this.b(favoriteOrder.vendorId);
        this.b(favoriteOrder.vendorName);
        this.a(favoriteOrder.disabled);
        this.b(favoriteOrder.online);
        if (favoriteOrder.store!=null)
        this.c(favoriteOrder.store.getStoreId());

        List<OrderProduct> randoDatOrders = favoriteOrder.orderProducts;
        this.setOrderProducts(new RealmList<RealmOrderProduct>());
        this.p().addAll(Observable.a(randoDatOrders).e(t -> this.toRealmOrderProduct(t)).j().i().a(new ArrayList<>()));
    }

    private RealmOrderProduct toRealmOrderProduct(OrderProduct t)
    {
        return new RealmOrderProduct(t,this.q());
    }

    public FavoriteOrder toFavoriteOrder()
    {
        FavoriteOrder favoriteOrder = new FavoriteOrder();

        favoriteOrder.favoriteOrderId = this.getFavoriteOrderId();
        favoriteOrder.name = this.getName();
        favoriteOrder.vendorId = this.getVendorId();
        favoriteOrder.vendorName = this.getVendorName();
        favoriteOrder.disabled = this.isDisabled();
        favoriteOrder.online = this.isOnline();

        favoriteOrder.orderProducts = Observable.a(this.getOrderProducts()).e(
                RealmFavoriteOrder::toOrderProduct).j().i().a(new ArrayList<>());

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

    @Override
    public void a(String name) {
        this.name = name;
    }

    @Override
    public void a(boolean disabled) { this.disabled = disabled; }

    @Override
    public void b(long vendorId) {
        this.vendorId = vendorId;
    }

    @Override
    public void b(String vendorName) {
        this.vendorName = vendorName;
    }

    @Override
    public void b(boolean online)
    {
        this.online = online;
    }

    @Override
    public void c(long cstoreId) {
        this.storeId = cstoreId;
    }

    @Override
    public long j() {
        return this.favoriteOrderId;
    }

    @Override
    public String k() {
        return this.name;
    }

    @Override
    public long l() {
        return this.vendorId;
    }

    @Override
    public String m() {
        return this.vendorName;
    }

    @Override
    public boolean n() { return this.disabled; }

    @Override
    public boolean o() { return this.online; }

    @Override
    public RealmList<RealmOrderProduct> p() {
        return this.orderProducts;
    }

    @Override
    public long q() {
        return this.storeId;
    }
}
