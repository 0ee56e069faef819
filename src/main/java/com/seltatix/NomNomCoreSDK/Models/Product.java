/*
 * Holds one menu product: identifiers, name, description, cost, calorie strings, availability
 * hours, quantity limits, and image, label, metadata and modifier-category collections. It can be
 * filled from a JSON object, from the simple constructor, or through the no-argument constructor
 * plus field assignment, and copyMenuLabels and copyImagesHashWithBaseURL merge extra data in
 * afterwards. Getters turn the raw maps and lists into view lists: images filtered to the
 * mobile-app entry, modifier defaults parsed from metadata keys, and handoff mode strings mapped
 * to LegacyDeliveryMode values. Quantity limits use UNDEFINED (-1) to mean no value was set, which
 * the has methods test.
 */
package com.seltatix.NomNomCoreSDK.Models;

import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.NomNomCoreSDK.formatting.AppUtils;
import com.seltatix.nomnom.model.MenuItem2;
import com.seltatix.nomnom.model.TextWrapper;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
@SuppressWarnings("UnusedDeclaration")
public class Product implements MenuItem2 {

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }


    public void setChainProductId(long chainProductId) {
        this.chainProductId = chainProductId;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setBaseCalories(String baseCalories) {
        this.baseCalories = baseCalories;
    }

    public void setMaxCalories(String maxCalories) {
        this.maxCalories = maxCalories;
    }

    public long getChainProductId() {
        return chainProductId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getCost() {
        return cost;
    }

    public String getMaxCalories() {
        return maxCalories;
    }

    public String getBaseCalories() {
        return baseCalories;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns a new list built from imagesHash; getParsedImageTypes applies the filter.
     */
    public List<Object> getImages() {
        return getParsedImageTypes(imagesHash);
    }

    /**
     * Produces one empty TextAndCode object per key in menuLabelsHash, so only the number of
     * labels carries over. menuLabelsHash must be non-null here, or the loop throws.
     */
    public List<Object> getMenuLabels() {
        List<Object> result = new ArrayList<>();
        for (String key : menuLabelsHash.keySet()) {
            // One placeholder entry per menu label
            class TextAndCode {
            }
            TextAndCode textAndCode = new TextAndCode();
            result.add(textAndCode);
        }
        return result;
    }

    /**
     * A null map gives an empty list. Because map keys are unique, the result holds at most one
     * TextWrapper, carrying the mobile-app URL when that URL is non-null.
     */
    private List<Object> getParsedImageTypes(Map<String, String> imagesHash) {
        List<Object> images = new ArrayList<>();

        if (imagesHash != null) {
            for (String key : imagesHash.keySet()) {
                String imgUrl = (imagesHash).get(key);
                // Only mobile-app images are used.
                if(key.equals("mobile-app") && imgUrl != null) {
                    images.add(new TextWrapper(imgUrl));
                }
            }
        }
        return images;
    }

    public List<ProductModifierDefault> getProductDefaults() {
        List<ProductModifierDefault> result = new ArrayList<>();

        if (metaDataList != null) {
            // Metadata keys of the form "default-x-y" describe modifier defaults
            for (ProductMetaData productMetaData : metaDataList) {
                // Example: key "default-12-3" with value "2" splits into ["default", "12", "3"]
                // and yields ProductModifierDefault("3", "12", 2), passing the third part before
                // the second. Keys with more or fewer dashes are skipped.
                String[] key = productMetaData.getKey().split("-");
                if (key.length == 3 && key[0].equals("default")) {
                    try {
                        ProductModifierDefault pmd = new ProductModifierDefault(key[2], key[1], Integer.parseInt(productMetaData.getValue()));
                        result.add(pmd);
                    } catch (NumberFormatException e) {
                        // A non-numeric value is logged and only that entry is skipped, so one bad
                        // entry does not drop the rest.
                        Timber.e(e);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Both name getters derive their part from the full stored name through AppUtils, while
     * getName returns it unsplit.
     */
    public String getProductName() {
        return AppUtils.getRightPart(name);
    }

    public String getProductGroupName() {
        return AppUtils.getLeftPart(name);
    }

    public void setFullName(String name) {
        this.name = name;
    }

    /**
     * Converts each stored mode string with LegacyDeliveryMode.fromValue; a null list yields an
     * empty result.
     */
    public List<LegacyDeliveryMode> getUnavailableHandoffModes() {
        List<LegacyDeliveryMode> result = new ArrayList<>();

        if (unavailableHandoffModes != null) {
            for (String mode : unavailableHandoffModes) {
                result.add(LegacyDeliveryMode.fromValue(mode));
            }
        }

        return result;
    }

    /**
     * Matches the mode's val string against the stored strings; with no list, the product is never
     * hidden.
     */
    public boolean isHidden(LegacyDeliveryMode deliveryMode) {
        return (unavailableHandoffModes != null) && unavailableHandoffModes.contains(deliveryMode.val);
    }

    /**
     * Identity is productId alone, so two products with different names but the same id compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof Product) && productId == ((Product)o).productId;
    }

    /**
     * Sentinel for the four quantity limits meaning no value was given; the has methods compare
     * against it.
     */
    public static final int UNDEFINED = -1;
    private String imageUrl;
    public Map<String, Map<String,String>> menuLabelsHash;
    private String baseCalories;

    private long chainProductId;

    private int maximumQuantity = UNDEFINED;
    private int minimumQuantity = UNDEFINED;

    private int maximumBasketQuantity = UNDEFINED;
    private int minimumBasketQuantity = UNDEFINED;

    private long productId;
    private String name;
    private String description;

    private double cost;
    private String maxCalories;
    public String caloriesSeparator;

    public Map<String, String> imagesHash;
    public List<ProductMetaData> metaDataList;
    public ProductModifierCategory[] modifierCategories;
    public List<String> unavailableHandoffModes;
    public boolean featured;
    public String featuredMessage;
    /**
     * Leaves quantity limits at UNDEFINED and collections null; unparceling fills the fields after
     * calling this.
     */
    public Product() {

    }


    /**
     * chainProductId, cost, the hours and the calorie strings stay at their defaults (0, 0.0, 0
     * and null).
     */
    public Product(long id, String name, String description, boolean featured, String featuredMessage, ProductModifierCategory[] modifierCategories) {
        this.productId = id;
        this.name = name;
        this.description = description;
        this.featured = featured;
        this.featuredMessage = featuredMessage;
        this.modifierCategories = modifierCategories;
    }

    /**
     * id, chainproductid, name, cost, starthour and endhour are required, and a missing one throws
     * JSONException. The other keys are assigned only when present and not JSON null. Collections
     * and quantity limits are not set here.
     */
    public Product(JSONObject productObject) throws JSONException {
        this.productId = productObject.getInt("id");
        this.chainProductId = productObject.getInt("chainproductid");
        this.name = productObject.getString("name");
        if (!productObject.isNull("description")) {
            this.description = productObject.getString("description");
        }
        this.cost = productObject.getDouble("cost");
        if (!productObject.isNull("basecalories")) {
            this.baseCalories = productObject.getString("basecalories");
        }
        if (!productObject.isNull("maxcalories")) {
            this.maxCalories = productObject.getString("maxcalories");
        }
        if (!productObject.isNull("caloriesseparator")) {
            this.caloriesSeparator = productObject.getString("caloriesseparator");
        }
        this.startHour = productObject.getInt("starthour");
        this.endHour = productObject.getInt("endhour");
    }

    /**
     * Deep-copies two levels so later changes to the caller's maps do not reach this product. An
     * existing label key is replaced and other keys are kept; each inner map in menuLabels must be
     * non-null.
     */
    public void copyMenuLabels(Map<String, Map<String,String>> menuLabels) {
        if (menuLabelsHash == null) {
            menuLabelsHash = new HashMap<>();
        }
        for (String key : menuLabels.keySet()) {
            Map<String,String> menuLabel = new HashMap<>();
            for (String secondKey: menuLabels.get(key).keySet()) {
                menuLabel.put(secondKey,menuLabels.get(key).get(secondKey));
            }
            menuLabelsHash.put(key, menuLabel);
        }
    }

    /**
     * Creates imagesHash if needed, then stores each value with baseURLString prepended by plain
     * concatenation, e.g. base "B/" and value "p.png" give "B/p.png". Existing keys are
     * overwritten.
     */
    public void copyImagesHashWithBaseURL(String baseURLString, Map<String, String> imagesHash) {
        if (this.imagesHash == null) {
            this.imagesHash = new HashMap<>();
        }
        for (String key : imagesHash.keySet()) {
            this.imagesHash.put(key, baseURLString + imagesHash.get(key));
        }
    }

    /**
     * Combines the base and max calorie strings with caloriesSeparator through AppUtils.
     */
    public String getCalories() {
        return AppUtils.joinWithSeparator(baseCalories, maxCalories, caloriesSeparator);
    }

    public int startHour;
    public int endHour;

    public int getMaximumQuantity() {
        return maximumQuantity;
    }

    public void setMaximumQuantity(int value) {
        maximumQuantity = value;
    }

    public int getMinimumQuantity() {
        return minimumQuantity;
    }

    public void setMinimumQuantity(int value) {
        minimumQuantity = value;
    }

    public int getMaximumBasketQuantity() {
        return maximumBasketQuantity;
    }

    public void setMaximumBasketQuantity(int value) {
        maximumBasketQuantity = value;
    }

    public int getMinimumBasketQuantity() {
        return minimumBasketQuantity;
    }

    public void setMinimumBasketQuantity(int value) {
        minimumBasketQuantity = value;
    }

    public boolean hasMaximumQuantity() {
        return maximumQuantity != UNDEFINED;
    }

    public boolean hasMaximumBasketQuantity() {
        return maximumBasketQuantity != UNDEFINED;
    }

    public boolean hasMinimumQuantity() {
        return minimumQuantity != UNDEFINED;
    }

    public boolean hasMinimumBasketQuantity() {
        return minimumBasketQuantity != UNDEFINED;
    }
}
