/*
 * Persists a store in Realm, keyed by storeId, and converts between it and the Store model. The
 * Store constructor copies every scalar, wraps the address in a RealmAddress and turns the labels
 * map into a list of RealmKeyValue pairs. toStore rebuilds a Store, converting the address back
 * and the pairs into a HashMap. The public get/is methods forward to the letter readers A() to
 * Z(), and the writers are letter overloads picked by argument type, so each copy call depends on
 * the static type of what it passes.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.Store;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.HashMap;
import java.util.Map;

public class RealmStore2 extends RealmObject {
    /**
     * Realm's primary key: at most one stored row per storeId.
     */
    @PrimaryKey
    private long storeId;
    private String name;
    private RealmAddress address;
    private double latitude;
    private double longitude;
    private String phone;
    private String amenities;
    private boolean recentlyOrdered;
    private boolean isFavorite;
    private String storeNumber;
    private long storeOrderId;

    private boolean supportsOrderAhead;
    private boolean supportsRewards;
    private boolean supportsPayments;
    private String customerFacingMessage;

    private String crossStreet;
    private double minimumDeliveryOrder;
    private boolean supportsTips;
    private int suggestedTipPercentage;
    private boolean supportsDispatch;
    private boolean supportsCurbside;
    private boolean supportsDelivery;
    /**
     * The store's label map, held as key/value rows; it is null when the source Store had no map.
     */
    private RealmList<RealmKeyValue> labels;
    public boolean available;
    public String availabilityMessage;
    private int utcOffset;

    /**
     * Realm needs a public no-argument constructor to create instances when it reads rows.
     */
    public RealmStore2() {
    }

    /**
     * Copies a Store field by field, so store must be non-null. The address is wrapped in a new
     * RealmAddress whatever getAddress returns.
     */
    public RealmStore2(Store store) {
        setStoreId(store.getStoreId());
        a(store.getName());
        e(store.getCustomerFacingMessage());
        a(new RealmAddress(store.getAddress()));
        a(store.getLatitude());
        b(store.getLongitude());
        b(store.getPhone());
        c(store.getAmenities());
        c(store.isRecentlyOrdered());
        d(store.isFavorite());
        d(store.getStoreNumber());
        b(store.getStoreOrderId());
        e(store.isSupportsOrderAhead());
        f(store.isSupportsRewards());
        g(store.isSupportsPayments());
        i(store.isSupportsTips());
        // a(int) writes suggestedTipPercentage. If the getter returned a double, the call would
        // reach a(double) and overwrite latitude instead.
        a(store.getSuggestedTipPercentage());
        j(store.isSupportsDispatch());
        k(store.isSupportsCurbside());
        l(store.isSupportsDelivery());
        f(store.getCrossStreet());
        h(store.isAvailable());
        g(store.getAvailabilityMessage());
        c(store.getMinimumDeliveryOrder());
        // b(int) writes utcOffset, while b(long) above wrote storeOrderId and b(double) wrote
        // longitude; each getter's return type picks the target.
        b(store.getUtcOffset());


        // Labels are copied only when the map is non-null; otherwise the field stays null. Each
        // entry becomes one RealmKeyValue in HashMap iteration order, so three labels give three
        // rows in no set order.
        HashMap<String, String> labelsMap = store.getLabels();
        if (labelsMap != null) {
            // Y() returns this field, which is null until set, so the list must exist before add
            // is called.
            setLabelEntries(new RealmList<>());
            for (Map.Entry<String, String> entry : labelsMap.entrySet()) {
                RealmKeyValue keyValue = new RealmKeyValue(entry.getKey(), entry.getValue());
                this.Y().add(keyValue);
            }
        }
    }

    /**
     * Builds a fresh Store from the stored values; a missing address maps to null, and labels are
     * copied only when the stored list exists.
     */
    public Store toStore() {
        Store store = new Store();
        store.setStoreId(getStoreId());
        store.setName(getName());
        store.setCustomerFacingMessage(getCustomerFacingMessage());
        RealmAddress address = getAddress();
        // The null check is needed because toAddress is called on the result of getAddress.
        store.setAddress(address != null ? getAddress().toAddress() : null);
        store.setLatitude(getLatitude());
        store.setLongitude(getLongitude());
        store.setPhone(getPhone());
        store.setAmenities(getAmenities());
        store.setRecentlyOrdered(isRecentlyOrdered());
        store.setFavorite(isFavorite());
        store.setStoreNumber(getStoreNumber());
        store.setStoreOrderId(getStoreOrderId());
        store.setSupportsOrderAhead(isSupportsOrderAhead());
        store.setSupportsRewards(isSupportsRewards());
        store.setSupportsPayments(isSupportsPayments());
        store.setSupportsTips(isSupportsTips());
        store.setSuggestedTipPercentage(U());
        store.setSupportsCurbside(isSupportsCurbside());
        store.setSupportsDispatch(isSupportsDispatch());
        store.setSupportsDelivery(isSupportsDelivery());
        store.setCrossStreet(getCrossStreet());
        store.setAvailable(isAvailable());
        store.setAvailabilityMessage(getAvailabilityMessage());
        store.setMinimumDeliveryOrder(getMinimumDeliveryOrder());
        store.setUtcOffset(getUtcOffset());

        // If the list holds the same key twice, HashMap.put keeps the later value, so two rows
        // keyed x with values 1 then 2 give one entry x=2.
        RealmList<RealmKeyValue> labels = getLabels();
        if (labels != null) {
            HashMap<String, String> labelsHashMap = new HashMap<String, String>();
            for (RealmKeyValue item : labels) {
                labelsHashMap.put(item.getKey(), item.getValue());
            }

            // clone returns a shallow copy typed as Object, hence the cast. The Store gets its own
            // map, while the String keys and values are shared.
            store.setLabels((HashMap<String, String>) labelsHashMap.clone());
        }
        return store;
    }



    public long getStoreId() {
        return A();
    }

    public String getName() {
        return B();
    }

    public RealmAddress getAddress() {
        return C();
    }

    public double getLatitude() {
        return D();
    }

    public double getLongitude() {
        return E();
    }

    public String getPhone() {
        return F();
    }

    public String getAmenities() {
        return G();
    }

    public boolean isRecentlyOrdered() {
        return H();
    }

    public boolean isFavorite() {
        return I();
    }


    public String getStoreNumber() {
        return J();
    }


    public long getStoreOrderId() {
        return K();
    }

    public boolean isSupportsOrderAhead() {
        return L();
    }

    public boolean isSupportsRewards() {
        return M();
    }

    public boolean isSupportsPayments() {
        return N();
    }

    public String getCustomerFacingMessage() {
        return O();
    }

    public String getCrossStreet() {
        return P();
    }

    public boolean isAvailable() {
        return R();
    }

    public String getAvailabilityMessage() {
        return S();
    }

    public double getMinimumDeliveryOrder() {
        return Q();
    }

    public int getUtcOffset() {
        return Z();
    }

    public boolean isSupportsTips() {
        return T();
    }

    public boolean isSupportsDispatch() {
        return V();
    }

    public boolean isSupportsCurbside() {
        return W();
    }

    public boolean isSupportsDelivery() {
        return X();
    }

    public RealmList<RealmKeyValue> getLabels() {
        return Y();
    }

    /**
     * setLabels and setLabelEntries both replace the whole labels list rather than merging into
     * it.
     */
    public void setLabels(RealmList<RealmKeyValue> labels) {
        setLabelEntries(labels);
    }


    public long A() {
        return storeId;
    }

    public String B() {
        return name;
    }

    public RealmAddress C() {
        return address;
    }

    public double D() {
        return latitude;
    }

    public double E() {
        return longitude;
    }

    public String F() {
        return phone;
    }

    public String G() {
        return amenities;
    }

    public boolean H() {
        return recentlyOrdered;
    }

    public boolean I() {
        return isFavorite;
    }

    public String J() {
        return storeNumber;
    }

    public long K() {
        return storeOrderId;
    }

    public boolean L() {
        return supportsOrderAhead;
    }

    public boolean M() {
        return supportsRewards;
    }

    public boolean N() {
        return supportsPayments;
    }

    public String O() {
        return customerFacingMessage;
    }

    public String P() {
        return crossStreet;
    }

    public double Q() {
        return minimumDeliveryOrder;
    }

    public boolean R() {
        return available;
    }

    public String S() {
        return availabilityMessage;
    }

    public boolean T() {
        return supportsTips;
    }

    public int U() {
        return suggestedTipPercentage;
    }

    public boolean V() {
        return supportsDispatch;
    }

    public boolean W() {
        return supportsCurbside;
    }

    public boolean X() {
        return supportsDelivery;
    }

    /**
     * Y() returns the raw list, and getLabels hands it out as RealmList<RealmKeyValue> through an
     * unchecked conversion.
     */
    public RealmList Y() {
        return labels;
    }

    public int Z() {
        return this.utcOffset;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    /**
     * Writers by type. String: a name, b phone, c amenities, d store number, e customer message, f
     * cross street, g availability message. Boolean: c recently ordered, d favorite, e order
     * ahead, f rewards, g payments, h available, i tips, j dispatch, k curbside, l delivery.
     * Double: a latitude, b longitude, c minimum delivery order. Int: a tip percentage, b UTC
     * offset. Long: b store order ID. RealmAddress: a address.
     */
    public void a(String name) {
        this.name = name;
    }

    public void a(RealmAddress realmAddress) {
        this.address = realmAddress;
    }

    public void a(double latitude) {
        this.latitude = latitude;
    }

    public void b(double longitude) {
        this.longitude = longitude;
    }

    public void b(String phone) {
        this.phone = phone;
    }

    public void c(String amenities) {
        this.amenities = amenities;
    }

    public void c(boolean recentlyOrdered) {
        this.recentlyOrdered = recentlyOrdered;
    }

    /**
     * setRecentlyOrdered and setFavorite are named aliases for c(boolean) and d(boolean).
     */
    public void setRecentlyOrdered(boolean recentlyOrdered) {
        c(recentlyOrdered);
    }

    public void d(boolean favorite) {
        this.isFavorite = favorite;
    }

    public void setFavorite(boolean favorite) {
        d(favorite);
    }

    public void d(String storeNumber) {
        this.storeNumber = storeNumber;
    }

    public void b(long storeOrderId) {
        this.storeOrderId = storeOrderId;
    }

    public void e(boolean supportsOrderAhead) {
        this.supportsOrderAhead = supportsOrderAhead;
    }

    public void f(boolean supportsRewards) {
        this.supportsRewards = supportsRewards;
    }

    public void g(boolean supportsPayments) {
        this.supportsPayments = supportsPayments;
    }


    public void e(String customerFacingMessage) {
        this.customerFacingMessage = customerFacingMessage;
    }

    public void f(String crossStreet) {
        this.crossStreet = crossStreet;
    }

    public void c(double minimumDeliveryOrder) {
        this.minimumDeliveryOrder = minimumDeliveryOrder;
    }

    public void h(boolean available) {
        this.available = available;
    }

    public void g(String availabilityMessage) {
        this.availabilityMessage = availabilityMessage;
    }

    public void i(boolean supportsTips) {
        this.supportsTips = supportsTips;
    }

    public void a(int suggestedTipPercentage) {
        this.suggestedTipPercentage = suggestedTipPercentage;
    }

    public void j(boolean supportsDispatch) {
        this.supportsDispatch = supportsDispatch;
    }

    public void k(boolean supportsCurbside) {
        this.supportsCurbside = supportsCurbside;
    }

    public void l(boolean supportsDelivery) {
        this.supportsDelivery = supportsDelivery;
    }

    public void setLabelEntries(RealmList<RealmKeyValue> labels) {
        this.labels = labels;
    }

    public void b(int utcOffset) {
        this.utcOffset = utcOffset;
    }
}
