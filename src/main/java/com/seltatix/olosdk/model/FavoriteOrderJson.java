/*
 * Parses a saved favorite order, including its product list, from JSON and converts it to the core
 * FavoriteOrder model. Each product object is parsed by OrderProductData and later turned into an
 * OrderProduct, keeping array order.
 */
package com.seltatix.olosdk.model;

import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.OrderProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class FavoriteOrderJson {
    public long id;
    public String name;
    public long vendorId;
    public String vendorName;
    public boolean disabled;
    public boolean online;
    public OrderProductData[] products;

    /**
     * Leaves every field at its default, so products is null and toFavoriteOrder yields an empty
     * product list.
     */
    public FavoriteOrderJson(){

    }

    public FavoriteOrderJson(JSONObject json) throws JSONException {
        this.id = json.getLong("id");
        this.name = json.getString("name");
        this.vendorId = json.getLong("vendorid");
        this.vendorName = json.getString("vendorname");
        this.disabled = json.getBoolean("disabled");
        this.online = json.getBoolean("online");
        // A missing or JSON-null products key leaves products null rather than empty; any bad
        // element aborts the whole constructor with JSONException.
        if (!json.isNull("products")){
            JSONArray arr = json.getJSONArray("products");
            products = new OrderProductData[arr.length()];
            for(int i = 0 ; i <arr.length();i++){
                products[i] = new OrderProductData(arr.getJSONObject(i));
            }
        }
    }

    public FavoriteOrder toFavoriteOrder() {
        final FavoriteOrder favoriteOrder = new FavoriteOrder();
        favoriteOrder.favoriteOrderId = this.id;
        favoriteOrder.name = this.name;
        favoriteOrder.vendorId = this.vendorId;
        favoriteOrder.vendorName = this.vendorName;
        favoriteOrder.disabled = this.disabled;
        favoriteOrder.online = this.online;
        // Always a fresh list, so the result has a non-null, possibly empty, product list.
        favoriteOrder.orderProducts = new ArrayList<>();
        if(products != null ){
            // With no scheduler given, the stream runs synchronously during subscribe, so every
            // product is added before the method returns.
            Observable.from(products).map(new Func1<OrderProductData, OrderProduct>() {
                @Override
                public OrderProduct call(OrderProductData source) {
                    return source.toOrderProduct();
                }
            }).subscribe(new Action1<OrderProduct>() {
                @Override
                public void call(OrderProduct orderProduct) {
                    favoriteOrder.orderProducts.add(orderProduct);
                }
            });
        }
        return favoriteOrder;
    }
}
