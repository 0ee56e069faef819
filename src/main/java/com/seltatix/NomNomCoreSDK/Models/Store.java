/*
 * Holds one restaurant location's data: ids, name, address and coordinates, contact text, feature
 * flags, tip and ordering settings, labels, disclaimers and schedules keyed by order type. Beyond
 * plain getters and setters, it derives values from that data: amenity features parsed from a
 * comma-separated string, distances from its coordinates to an Android Location, text from the
 * labels map, and a schedule picked by mapping a persisted delivery mode to LegacyDeliveryMode.
 * Equality and hashing rest only on storeId and storeNumber. applySecondaryStore merges ordering
 * settings from a second Store into this one. The class is Serializable and is also copied across
 * a Parcel by Store$$Parcelable through Parceler.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.location.Location;
import android.text.TextUtils;

import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.NomNomCoreSDK.enums.OrderType;
import com.seltatix.NomNomCoreSDK.enums.StoreFeature;
import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.nomnom.model.Persistable;
import com.seltatix.nomnom.model.Placeholder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.parceler.Parcel;

import rx.Observable;
import rx.functions.Func1;

@Parcel
public class Store implements com.seltatix.nomnom.model.Restaurant, Serializable {
    static final String orderingTag = "OrderAhead";
    static final String paymentsTag = "GiftCard";
    static final String rewardsTag = "Rewards";
    /**
     * Marker value for storeOrderId meaning there is no order id; every new Store starts with it.
     */
    public static final long STORE_NO_ORDER_ID = -1;

    /**
     * Together with storeNumber, this is the only data equals and hashCode compare.
     */
    private long storeId;
    private String name;
    private Address address;
    private double latitude;
    private double longitude;
    private String phone;
    /**
     * Defaults to empty so getAmenitiesArray on a fresh Store yields an empty array. The value
     * holds amenity display names separated by commas.
     */
    private String amenities = "";
    private List<Disclaimer> disclaimers;
    private boolean recentlyOrdered;
    private boolean isFavorite;
    private int advanceOrderDays;
    private int utcOffset;
    private String customerFacingMessage;
    private String storeNumber;
    private long storeOrderId = STORE_NO_ORDER_ID;
    private boolean supportsOrderAhead;
    private boolean supportsRewards;
    private boolean supportsPayments;
    private boolean supportsTips;
    private int suggestedTipPercentage;
    private boolean supportsDispatch;
    private boolean supportsCurbside;
    private boolean supportsDriveThru;
    private boolean isSupportsDelivery;
    /**
     * A new Store counts as available until it is set otherwise.
     */
    private boolean isAvailable = true;
    private String availabilityMessage;
    /**
     * Free-form key/value text; getLabel and getDeliveryModeDescription look values up here.
     */
    private HashMap<String,String> labels;
    private String crossStreet;
    private double minimumDeliveryOrder;
    private double distance;
    private String slug;
    //scheduler
    public HashMap<String, StoreSchedule> storeScheduleMap = new HashMap<>();

    /**
     * Overlays from another Store only the ordering and availability settings below; name,
     * address, coordinates, storeId, amenities and disclaimers stay as they were. The labels map
     * is copied with clone, so later puts on either map do not affect the other, though the
     * strings themselves are shared.
     */
    public void applySecondaryStore(Store store){
        supportsTips = store.supportsTips;
        supportsDispatch = store.supportsDispatch;
        supportsCurbside = store.supportsCurbside;
        supportsDriveThru = store.supportsDriveThru;
        isSupportsDelivery = store.isSupportsDelivery;
        storeOrderId = store.storeOrderId;
        labels = (HashMap<String,String>) store.getLabels().clone();
        isAvailable = store.isAvailable;
        supportsOrderAhead = store.supportsOrderAhead;
        advanceOrderDays = store.advanceOrderDays;
        utcOffset = store.utcOffset;
        customerFacingMessage = store.getCustomerFacingMessage();
    }

    public void applyDisclaimers(List<Disclaimer> disclaimers){
        // Keeps the caller's list reference rather than a copy, just as setDisclaimers does.
        this.disclaimers = disclaimers;
    }

    @Override
    public boolean equals(Object o) {
        // Two stores are equal when storeId matches and storeNumber matches, with two nulls
        // counting as a match. The getClass check keeps a subclass instance from equalling a
        // Store.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Store store = (Store) o;

        if (storeId != store.storeId) return false;
        return storeNumber != null ? storeNumber.equals(store.storeNumber) : store.storeNumber == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by xoring its halves, then mixes in storeNumber. For
        // storeId 5 and a null storeNumber, the result is 31 * 5 + 0 = 155. It uses the same two
        // fields as equals, so equal stores hash alike.
        int result = (int) (storeId ^ (storeId >>> 32));
        result = 31 * result + (storeNumber != null ? storeNumber.hashCode() : 0);
        return result;
    }

    public String nameAndAddress() {
        // Requires address to be set; the name and the address description are separated by a
        // newline.
        return name + "\n" + address.getDescription();
    }

    /**
     * Returns 0 for a null location; otherwise it divides the straight-line metre distance from
     * getLocation by StoreManager.searchStepMeters.
     */
    public double kiloMetersToLocation(Location location){
        if (location == null){
            return 0;
        }
        else {
            double meters = this.getLocation().distanceTo(location);
            return meters / StoreManager.searchStepMeters;
        }
    }

    public double metersToLocation(Location location){
        if (location == null){
            return 0;
        }
        else {
            // Location.distanceTo gives the distance in metres between the two points. A null
            // location gives 0, so a missing location and a zero distance look alike to callers.
            return this.getLocation().distanceTo(location);
        }
    }

    public Location getLocation() {
        // Builds a new Location on each call with only latitude and longitude set; the provider
        // string is just a label.
        Location pointLocation = new Location("Location");
        pointLocation.setLatitude(latitude);
        pointLocation.setLongitude(longitude);
        return pointLocation;
    }

    public double milesToLocation(Location location){
        // A null location yields 0 through metersToLocation; otherwise the metre distance is
        // divided by StoreManager.metersPerMile.
        double meters = metersToLocation(location);
        return meters / StoreManager.metersPerMile;
    }

    public List<StoreFeature> getSupportedAmenities(){
        // Keeps only the amenity names that StoreFeature recognizes, in the sorted order from
        // getAmenitiesArray; unknown names are dropped rather than raising an error.
        List<StoreFeature> amenities = new ArrayList<>();
        for (String amenity : getAmenitiesArray()) {
            StoreFeature feature = StoreFeature.fromDisplayName(amenity);
            if (feature != StoreFeature.Unknown) {
                amenities.add(feature);
            }
        }
        return amenities;
    }

    public String[] getAmenitiesArray(){
        // An empty string would split into one empty element, so a zero-length array is returned
        // instead.
        if (amenities.isEmpty()){
            return new String[0];
        }
        // Pieces are not trimmed and are sorted in natural string order, so "Wifi,Catering"
        // becomes ["Catering", "Wifi"], and any spaces around commas stay part of the names.
        String[] ret = amenities.split(",");
        Arrays.sort(ret);
        return ret;
    }

    public String getDisclaimer(){
        String ret = "";
        if (disclaimers != null) {
            // Concatenates every disclaimer's text in list order with no separator; toBlocking
            // runs the Rx chain synchronously on the calling thread. A null list gives the empty
            // string, and so does an empty one.
            ret = TextUtils.join("", Observable.from(disclaimers).map(new Func1<Disclaimer, String>() {
                @Override
                public String call(Disclaimer disclaimer) {
                    return disclaimer.getDisclaimer();
                }
            }).toList().toBlocking().first());
        }
        return ret;
    }

    // schedules are keyed by order type value
    public void addStoreSchedule(String key,StoreSchedule storeSchedule){
        // Replaces any schedule already stored under the same key.
        storeScheduleMap.put(key,storeSchedule);
    }

    public void addStoreSchedules(StoreSchedule[] storeSchedules){
        // Pairs schedules with OrderType constants by position: the schedule at index i is stored
        // under the val of the i-th declared OrderType, so the array must follow that declaration
        // order.
        OrderType[] orderTypes = OrderType.values();
        for(int i=0;i<storeSchedules.length;i++){
            storeScheduleMap.put(orderTypes[i].val, storeSchedules[i]);
        }
    }


    public boolean isTexasStore() {
        boolean ret = false;
        if (address != null){
            String state = address.getState();
            // Matches the state case-insensitively as either the two-letter code or the full name;
            // a missing address or state gives false.
            if (state != null && (state.equalsIgnoreCase("tx") || state.equalsIgnoreCase("texas"))) {
                ret = true;
            }
        }
        return ret;
    }

    public boolean isMobileDealStore(){
        // Each of these three checks parses the amenity string again through getSupportedAmenities
        // on every call.
        return getSupportedAmenities().contains( StoreFeature.MobileDeals );
    }

    public boolean isTippingEnabled() {
        return getSupportedAmenities().contains( StoreFeature.Tipping );
    }

    public boolean isITPStore(){
        return  getSupportedAmenities().contains(StoreFeature.MobileOrderingRewards);
    }


    public String getLabel(String key) {
        String ret = "";
        // Returns the empty string when labels is null or lacks the key; a key present with a null
        // value returns null.
        if (labels != null && labels.containsKey(key)){
            ret = labels.get(key);
        }
        return ret;
    }

    public StoreSchedule getStoreSchedule(String orderType){
        // Gives null when no schedule is stored under that key.
        return storeScheduleMap.get(orderType);
    }

    public boolean isStoreScheduleAvailable(){
        boolean ret=false;
        // True only when the map exists and holds at least one schedule.
        if(storeScheduleMap!=null && !storeScheduleMap.isEmpty()){
            ret = true;
        }
        return ret;
    }


    // GETTER SETTERS

    // String form of storeId
    @Override
    public String getId() {
        // Decimal text of the id; for example, storeId 42 gives "42".
        return Long.toString(storeId);
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAmenities() {
        return amenities;
    }

    public void setAmenities(String amenities) {
        this.amenities = amenities;
    }

    public boolean isRecentlyOrdered() {
        return recentlyOrdered;
    }

    public void setRecentlyOrdered(boolean recentlyOrdered) {
        this.recentlyOrdered = recentlyOrdered;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public void setStoreNumber(String storeNumber) {
        this.storeNumber = storeNumber;
    }

    public boolean isSupportsRewards() {
        return supportsRewards;
    }

    public void setSupportsRewards(boolean supportsRewards) {
        this.supportsRewards = supportsRewards;
    }

    @Override
    public boolean isSupportsOrderAhead() {
        return supportsOrderAhead;
    }

    public void setSupportsOrderAhead(boolean supportsOrderAhead) {
        this.supportsOrderAhead = supportsOrderAhead;
    }

    public boolean isSupportsPayments() {
        return supportsPayments;
    }

    public void setSupportsPayments(boolean supportsPayments) {
        this.supportsPayments = supportsPayments;
    }

    public boolean isSupportsTips() {
        return supportsTips;
    }

    public void setSupportsTips(boolean supportsTips) {
        this.supportsTips = supportsTips;
    }

    @Override
    public boolean isSupportsDispatch() {
        return supportsDispatch;
    }

    public void setSupportsDispatch(boolean supportsDispatch) {
        this.supportsDispatch = supportsDispatch;
    }

    @Override
    public boolean isSupportsCurbside() {
        return supportsCurbside;
    }

    public void setSupportsCurbside(boolean supportsCurbside) {
        this.supportsCurbside = supportsCurbside;
    }

    public boolean isSupportDriveThru() {
        return supportsDriveThru;
    }

    public void setSupportDriveThru(boolean supportsDriveThru) {
        this.supportsDriveThru = supportsDriveThru;
    }

    @Override
    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public List<Disclaimer> getDisclaimers() {
        return disclaimers;
    }

    public void setDisclaimers(List<Disclaimer> disclaimers) {
        this.disclaimers = disclaimers;
    }

    public HashMap<String, String> getLabels() {
        return labels;
    }

    public void setLabels(HashMap<String, String> labels) {
        this.labels = labels;
    }

    public int getAdvanceOrderDays() {
        return advanceOrderDays;
    }

    public void setAdvanceOrderDays(int advanceOrderDays) {
        this.advanceOrderDays = advanceOrderDays;
    }

    public long getStoreOrderId() {
        return storeOrderId;
    }

    public void setStoreOrderId(long storeOrderId) {
        this.storeOrderId = storeOrderId;
    }

    @Override
    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public int getUtcOffset() {
        return utcOffset;
    }

    public void setUtcOffset(int utcOffset) {
        this.utcOffset = utcOffset;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getCustomerFacingMessage() {
        return customerFacingMessage;
    }

    public void setCustomerFacingMessage(String customerFacingMessage) {
        this.customerFacingMessage = customerFacingMessage;
    }

    public void setCrossStreet(String crossStreet) {
        this.crossStreet = crossStreet;
    }

    @Override
    public String getCrossStreet() {
        return crossStreet;
    }

    public void setAvailabilityMessage(String availabilityMessage) {
        this.availabilityMessage = availabilityMessage;
    }
    @Override
    public String getAvailabilityMessage() {
        return availabilityMessage;
    }

    public void setMinimumDeliveryOrder(double minimumDeliveryOrder) {
        this.minimumDeliveryOrder = minimumDeliveryOrder;
    }

    public double getMinimumDeliveryOrder() {
        return minimumDeliveryOrder;
    }

    @Override
    public Boolean isRecent() {
        return null;
    }

    public String getDeliveryModeDescription(Persistable deliveryModePersistable) {
        // Maps the persisted mode to a LegacyDeliveryMode, then reads the label whose key is
        // "handoffmode_" joined with that mode's string form. An unmatched mode falls back to
        // Unknown, and a missing label gives null.
        LegacyDeliveryMode deliveryMode = mapDeliveryMode(deliveryModePersistable);
        return labels.get("handoffmode_" + deliveryMode);
    }

    public void setSupportsDelivery(boolean supports) {
        isSupportsDelivery = supports;
    }

    public boolean isSupportsDelivery() {
        return isSupportsDelivery;
    }


    public Placeholder getStoreSchedule(Persistable persistable) {
        LegacyDeliveryMode mode = mapDeliveryMode(persistable);
        // Uses the mode's val as the schedule key, the same key space addStoreSchedule fills. With
        // no match, it yields whatever schedule is stored under Unknown's val, or null.
        return getStoreSchedule(mode.val);
    }

    private static LegacyDeliveryMode mapDeliveryMode(Persistable persistable) {
        // Scans the constants in declaration order and takes the first whose deliveryModeType
        // equals the given value, so if two constants share a type the earlier one wins. Unknown
        // is the fallback.
        LegacyDeliveryMode ret = LegacyDeliveryMode.Unknown;
        LegacyDeliveryMode[] deliveryModes = LegacyDeliveryMode.values();
        for (LegacyDeliveryMode mode : deliveryModes) {
            if (mode.deliveryModeType.equals(persistable)) {
                ret = mode;
                break;
            }
        }
        return ret;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public int getSuggestedTipPercentage() {
        return suggestedTipPercentage;
    }

    public void setSuggestedTipPercentage(int suggestedTipPercentage) {
        this.suggestedTipPercentage = suggestedTipPercentage;
    }

    @Override
    public String toString() {
        // Builds debug text of the fields, printing the nested address, disclaimers, labels and
        // schedules through their own toString.
        return "Store{" +
                "storeId=" + storeId +
                ", name='" + name + '\'' +
                ", address=" + address +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", phone='" + phone + '\'' +
                ", amenities='" + amenities + '\'' +
                ", disclaimers=" + disclaimers +
                ", recentlyOrdered=" + recentlyOrdered +
                ", isFavorite=" + isFavorite +
                ", advanceOrderDays=" + advanceOrderDays +
                ", utcOffset=" + utcOffset +
                ", customerFacingMessage='" + customerFacingMessage + '\'' +
                ", storeNumber='" + storeNumber + '\'' +
                ", storeOrderId=" + storeOrderId +
                ", supportsOrderAhead=" + supportsOrderAhead +
                ", supportsRewards=" + supportsRewards +
                ", supportsPayments=" + supportsPayments +
                ", supportsTips=" + supportsTips +
                ", suggestedTipPercentage=" + suggestedTipPercentage +
                ", supportsDispatch=" + supportsDispatch +
                ", supportsCurbside=" + supportsCurbside +
                ", supportsDriveThru=" + supportsDriveThru +
                ", supportsDelivery=" + isSupportsDelivery +
                ", isAvailable=" + isAvailable +
                ", availabilityMessage='" + availabilityMessage + '\'' +
                ", labels=" + labels +
                ", crossStreet='" + crossStreet + '\'' +
                ", minimumDeliveryOrder=" + minimumDeliveryOrder +
                ", distance=" + distance +
                ", storeScheduleMap=" + storeScheduleMap +
                '}';
    }
}
