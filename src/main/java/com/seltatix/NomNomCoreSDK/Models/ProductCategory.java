/*
 * Holds a menu category with its products, metadata and images, and splits its stored name into a
 * group part and a display part through AppUtils. getParsedProductCategories groups categories by
 * that group part for sectioned display, and isHidden reads a display flag from the metadata.
 */
package com.seltatix.NomNomCoreSDK.Models;

import com.seltatix.NomNomCoreSDK.formatting.AppUtils;
import com.seltatix.nomnom.model.MenuItem2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

@Parcel
public class ProductCategory {
    private long productCategoryId;
    public List<ProductMetaData> metaDataList;
    public List<Product> products;
    private String name;
    public Map<String, String> imagesHash;
    public String description;
    private String imageUrl;

    public ProductCategory(){}
    public ProductCategory(long productCategoryId, String name, String description, List<Product> products) {
        this.productCategoryId = productCategoryId;
        this.name = name;
        this.description = description;
        this.products = products;
    }
    public String getName() {
        // Returns only the right part of the stored name; getGroupName returns the left part.
        return AppUtils.getRightPart(name);
    }
    public String getGroupName() {
        return AppUtils.getLeftPart(name);
    }
    public void setName(String name) {
        this.name = name;
    }

    public long getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(long productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public String getDescription() {
        return description;
    }

    public List<ProductMetaData> getMetaDataList() {
        return metaDataList;
    }

    public List<Product> getProducts() {
        return products;
    }

    public List<MenuItem2> getCategoryProducts(){
        // The same list object seen through an unchecked raw cast, not a copy.
        return (List)products;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        // Categories compare equal by productCategoryId alone.
        return (o instanceof ProductCategory) && productCategoryId == ((ProductCategory)o).productCategoryId;
    }

    /**
     * Groups categories by group name in first-seen order, except that the empty group name is
     * moved to the front when its section is created. Example: groups "A", "", "B" in the input
     * give keys "", "A", "B". After "A" is added, the empty section is inserted by cloning {A},
     * clearing, putting "" and then re-adding A.
     */
    public static LinkedHashMap<String, List<ProductCategory>> getParsedProductCategories(List<ProductCategory> productCategories) {
        LinkedHashMap<String, List<ProductCategory>> result = new LinkedHashMap();
        for (ProductCategory productCategory : productCategories) {
            if (result.containsKey(productCategory.getGroupName())) {
                result.get(productCategory.getGroupName()).add(productCategory);
            } else {
                List<ProductCategory> productCategoriesSection = new ArrayList<>();
                String sectionName = productCategory.getGroupName();
                productCategoriesSection.add(productCategory);
                if(sectionName.isEmpty()){
                    // if sectionName is empty, this will be added to the top of the list
                    LinkedHashMap<String, List<ProductCategory>> tempResults = (LinkedHashMap<String, List<ProductCategory>>) result.clone();
                    result.clear();
                    result.put(sectionName, productCategoriesSection);
                    result.putAll(tempResults);
                } else {
                    result.put(sectionName, productCategoriesSection);
                }
            }
        }
        return result;
    }

    /**
     * Prefixes each image path with baseURLString. imageUrl takes the first such URL only if it
     * was null or empty, so which key supplies it depends on the given map's iteration order.
     * this.imagesHash must already be non-null, since it is not created here.
     */
    public void copyImagesHashWithBaseURL(String baseURLString, Map<String, String> imagesHash) {
        for (String key: imagesHash.keySet()) {
            if (imageUrl == null || imageUrl.isEmpty()) {
                imageUrl =  baseURLString + imagesHash.get(key);
            }
            this.imagesHash.put(key, baseURLString + imagesHash.get(key));
        }
    }

    public boolean isHidden() {
        if (metaDataList != null && metaDataList.size() > 0) {
            for (ProductMetaData productMetaData : metaDataList) {
                // Hidden only when some metadata entry has key "display" and value "hidden"; null
                // or empty metadata means visible.
                if ("display".equals(productMetaData.getKey()) && "hidden".equals(productMetaData.getValue()))
                    return true;
            }
        }
        return false;
    }
}
