/*
 * Persists a recent order in Realm and converts between it and the RecentOrder model. The
 * RecentOrder constructor copies the scalars, turns each OrderProduct and BasketCustomField into
 * its Realm counterpart through blocking RxJava map-and-collect pipelines, and always assigns a
 * delivery address. toRecentOrder runs the reverse mapping. The public get/is methods forward to
 * the single-letter readers x() through S(), while the writers are single-letter overloads picked
 * by argument type, so each copy step depends on the static type of the value it passes.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.Models.OrderProduct;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.nomnom.model.DeliveryDetails;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class RealmRecentOrder extends RealmObject
{
    private RealmList<RealmOrderProduct> orderProducts;
    private boolean editable;
    private double subtotal;
    private double taxes;
    private double total;
    public double discount;
    public double tip;
    private RealmList<RealmBasketCustomField> customFields;
    /**
     * The RecentOrder constructor fills this even when the source has no address.
     */
    private RealmDeliveryAddress deliveryAddress;
    private double customerHandOffCharge;

    /**
     * Realm's primary key: stored orders are identified by orderId, so it must be set before
     * storing and must be unique across stored orders.
     */
    @PrimaryKey
    private String orderId;
    private String oloId;
    private String status;
    private String orderRef;
    private String timePlaced;
    private String readyTime;
    private String timeMode;
    private String deliveryMode;
    private long vendorId;
    private String vendorName;
    private String vendorReference;
    /**
     * The RecentOrder constructor fills this from the store's ID through b(long), then hands it to
     * every RealmOrderProduct it creates.
     */
    private long customerId;

    /**
     * Realm needs a public no-argument constructor to create instances when it reads rows.
     */
    public RealmRecentOrder()
    {

    }

    /**
     * Copies a RecentOrder field by field. order.store is dereferenced, and order.orderProducts
     * and order.customFields go to Observable.from, which rejects null, so all three must be
     * non-null.
     */
    public RealmRecentOrder(RecentOrder order) {
        setOrderId(order.orderId);
        b(order.oloId);
        c(order.status);
        // The argument is numeric, so this resolves to b(long), which stores into customerId. It
        // must run before the product mapping below, which reads that value back through O().
        b(order.store.getStoreId());

        List<OrderProduct> orderProducts = order.orderProducts;
        // A fresh list is installed first because A() returns this field, and addAll fills it.
        setOrderProducts(new RealmList<>());
        // Each OrderProduct becomes a RealmOrderProduct carrying O(). toList gathers them into one
        // list and toBlocking waits for it on the calling thread. toList emits a list even for an
        // empty source, so two products give a list of two and none gives an empty list.
        A().addAll(Observable.from(orderProducts).map(new Func1<OrderProduct, RealmOrderProduct>() {
            @Override
            public RealmOrderProduct call(OrderProduct orderProduct) {
                return new RealmOrderProduct(orderProduct, O());
            }
        }).toList().toBlocking().firstOrDefault(new ArrayList<RealmOrderProduct>()));

        // a(double) to e(double) write subtotal, taxes, total, discount and tip. If an amount were
        // an int or a long, the call would resolve to a(long) and overwrite vendorId instead.
        a(order.subtotal);
        b(order.taxes);
        c(order.total);
        d(order.discount);
        e(order.tip);

        // The String overloads write orderRef, timePlaced, readyTime, deliveryMode (h) and
        // timeMode (g), then vendorName (i) and vendorReference (j); a(long) writes vendorId and
        // a(boolean) writes editable.
        d(order.orderRef);
        e(order.timePlaced);
        f(order.readyTime);
        h(order.deliveryMode);
        g(order.timeMode);
        a(order.vendorId);
        i(order.vendorName);
        j(order.vendorReference);
        a(order.isEditable);

        // A missing source address becomes an empty RealmDeliveryAddress rather than null, so R()
        // is non-null right after this constructor.
        RealmDeliveryAddress deliveryAddress;
        if (order.deliveryAddress != null) {
            deliveryAddress = new RealmDeliveryAddress(order.deliveryAddress);
        } else {
            deliveryAddress = new RealmDeliveryAddress();
        }
        a(deliveryAddress);

        // f(double) writes customerHandOffCharge, while f(String) above wrote readyTime; only the
        // argument type keeps the two apart.
        f(order.customerHandOffCharge);

        // Custom fields use the same pattern as the products: install an empty list, then add each
        // converted RealmBasketCustomField.
        setCustomFields(new RealmList<>());
        Q().addAll(Observable.from(order.customFields).map(new Func1<BasketCustomField, RealmBasketCustomField>() {
            @Override
            public RealmBasketCustomField call(BasketCustomField basketCustomField) {
                return new RealmBasketCustomField(basketCustomField);
            }
        }).toList().toBlocking().firstOrDefault(new ArrayList<RealmBasketCustomField>()));
    }

    /**
     * Builds a new RecentOrder from the stored values. customFields starts as an empty list, so a
     * null stored list yields an empty list rather than null.
     */
    public RecentOrder toRecentOrder() {
        RecentOrder recentOrder = new RecentOrder();
        recentOrder.orderId = getOrderId();
        recentOrder.oloId = getOloId();
        recentOrder.status =  getStatus();

        // Converts each stored product back with toOrderProduct, collecting the results into a new
        // list with the same blocking pattern as the constructor.
        recentOrder.orderProducts = Observable.from(getOrderProducts()).map(new Func1<RealmOrderProduct, OrderProduct>() {
            @Override
            public OrderProduct call(RealmOrderProduct realmOrderProduct) {
                return realmOrderProduct.toOrderProduct();
            }
        }).toList().toBlocking().firstOrDefault(new ArrayList<OrderProduct>());

        recentOrder.subtotal = getSubtotal();
        recentOrder.taxes =  getTaxes();
        recentOrder.total = getTotal();
        recentOrder.discount = getDiscount();
        recentOrder.tip = getTip();

        recentOrder.orderRef = getOrderRef();
        recentOrder.timePlaced =  getTimePlaced();
        recentOrder.readyTime = getReadyTime();
        recentOrder.timeMode = getTimeMode();
        recentOrder.deliveryMode = getDeliveryMode();
        recentOrder.vendorId = getVendorId();
        recentOrder.vendorName = getVendorName();
        recentOrder.vendorReference = getVendorReference();

        recentOrder.orderId = getOrderId();
        recentOrder.orderRef = getOrderRef();
        recentOrder.vendorName = getVendorName();
        recentOrder.vendorReference = getVendorReference();
        recentOrder.isEditable = isEditable();
        recentOrder.customFields = new ArrayList<>();
        // Passes the stored RealmDeliveryAddress itself, typed as DeliveryDetails; no conversion
        // is applied here.
        recentOrder.setDeliveryAddress(getDeliveryAddress());
        recentOrder.customerHandOffCharge = getCustomerHandOffCharge();

        // Stored custom fields are converted and appended only when the list exists; otherwise the
        // empty list set above stays.
        RealmList<RealmBasketCustomField> customFields = getCustomFields();
        if (customFields != null) {
            recentOrder.customFields.addAll(Observable.from(customFields).map(new Func1<RealmBasketCustomField, BasketCustomField>() {
                @Override
                public BasketCustomField call(RealmBasketCustomField realmBasketCustomField) {
                    return realmBasketCustomField.toBasketCustomField();
                }
            }).toList().toBlocking().firstOrDefault(new ArrayList<BasketCustomField>()));
        }

        return recentOrder;
    }

    /**
     * Each public get/is method forwards to one reader: x, y and z for orderId, oloId and status;
     * A to F for the products and amounts; G to N for the order reference, times, modes and vendor
     * fields; O for customerId; P for editable; Q for custom fields; R for the address; S for the
     * hand-off charge.
     */
    public String getOrderId() {
        return x();
    }

    public String getOloId() {
        return y();
    }

    public String getStatus() {
        return z();
    }

    public RealmList<RealmOrderProduct> getOrderProducts() {
        return A();
    }

    public double getSubtotal() {
        return B();
    }

    public double getTaxes() {
        return C();
    }

    public double getTotal() {
        return D();
    }

    public String getOrderRef() {
        return G();
    }

    public String getTimePlaced() {
        return H();
    }

    public String getReadyTime() {
        return I();
    }

    public String getDeliveryMode() {
        return K();
    }

    public long getVendorId() {
        return L();
    }

    public String getVendorName() {
        return M();
    }

    public String getVendorReference() {
        return N();
    }

    public long getCustomerId() {
        return O();
    }

    public double getDiscount() {
        return E();
    }

    public double getTip() {
        return F();
    }

    public RealmList<RealmBasketCustomField> getCustomFields() {
        return Q();
    }

    public boolean isEditable() {
        return P();
    }

    public DeliveryDetails getDeliveryAddress() {
        return R();
    }

    public String getTimeMode() {
        return J();
    }

    public double getCustomerHandOffCharge() {
        return S();
    }

    public String x() {
        return orderId;
    }

    public String y() {
        return oloId;
    }

    public String z() {
        return status;
    }

    /**
     * A() and Q() return raw lists, so getOrderProducts and getCustomFields pass them on through
     * an unchecked conversion.
     */
    public RealmList A() {
        return orderProducts;
    }

    public double B() {
        return subtotal;
    }

    public double C() {
        return taxes;
    }

    public double D() {
        return total;
    }

    public double E() {
        return discount;
    }

    public double F() {
        return tip;
    }

    public String G() {
        return orderRef;
    }

    public String H() {
        return timePlaced;
    }

    public String I() {
        return readyTime;
    }

    public String J() {
        return timeMode;
    }

    public String K() {
        return deliveryMode;
    }

    public long L() {
        return vendorId;
    }

    public String M() {
        return vendorName;
    }

    public String N() {
        return vendorReference;
    }

    public long O() {
        return customerId;
    }

    public boolean P() {
        return editable;
    }

    public RealmList Q() {
        return customFields;
    }

    public RealmDeliveryAddress R() {
        return deliveryAddress;
    }

    public double S() {
        return customerHandOffCharge;
    }

    /**
     * setOrderProducts and setCustomFields take raw lists, so element types are not checked at
     * compile time.
     */
    public void setOrderProducts(RealmList orderProducts) {
        this.orderProducts = orderProducts;
    }

    /**
     * a(boolean) writes editable, while a(double), a(long) and a(RealmDeliveryAddress) write
     * subtotal, vendorId and deliveryAddress.
     */
    public void a(boolean editable) {
        this.editable = editable;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void b(String oloId) {
        this.oloId = oloId;
    }

    public void c(String status) {
        this.status = status;
    }

    public void a(double subtotal) {
        this.subtotal = subtotal;
    }

    public void b(double taxes) {
        this.taxes = taxes;
    }

    public void c(double total) {
        this.total = total;
    }

    public void d(double discount) {
        this.discount = discount;
    }

    public void e(double tip) {
        this.tip = tip;
    }

    public void d(String orderRef) {
        this.orderRef = orderRef;
    }

    public void e(String timePlaced) {
        this.timePlaced = timePlaced;
    }

    public void f(String readyTime) {
        this.readyTime = readyTime;
    }

    public void g(String timeMode) {
        this.timeMode = timeMode;
    }

    public void h(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public void a(long vendorId) {
        this.vendorId = vendorId;
    }

    public void i(String vendorName) {
        this.vendorName = vendorName;
    }

    public void j(String vendorReference) {
        this.vendorReference = vendorReference;
    }

    /**
     * b(long) writes customerId, while b(String) writes oloId and b(double) writes taxes.
     */
    public void b(long customerId) {
        this.customerId = customerId;
    }

    public void a(RealmDeliveryAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void f(double customerHandOffCharge) {
        this.customerHandOffCharge = customerHandOffCharge;
    }

    public void setCustomFields(RealmList customFields) {
        this.customFields = customFields;
    }
}
