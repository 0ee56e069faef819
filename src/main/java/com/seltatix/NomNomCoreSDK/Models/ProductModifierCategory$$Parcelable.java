/*
 * Serializes a ProductModifierCategory graph into an Android Parcel and rebuilds it, giving each
 * object an integer identity so that shared or repeated references are written once and restored
 * as the same instance. The CREATOR and writeToParcel entry points each start a fresh
 * IdentityCollection and hand it to the static write/read pair, which pass it down to the
 * ProductMetaData, ProductModifier, ProductModifierAvailability and ProductModifierSelected
 * serializers. read must consume values in exactly the order write emits them, so adding or
 * reordering a field means changing both methods together.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelerRuntimeException;

public class ProductModifierCategory$$Parcelable
        implements Parcelable, org.parceler.ParcelWrapper<ProductModifierCategory> {
    /**
     * The wrapped category that writeToParcel serializes and getParcel returns; it may be shared
     * with other holders.
     */
    private ProductModifierCategory productModifierCategory;

    /**
     * Each unparcel gets its own identity collection, so back-references only resolve within a
     * single parcel.
     */
    public static final Parcelable.Creator<ProductModifierCategory$$Parcelable> CREATOR = new Parcelable.Creator<ProductModifierCategory$$Parcelable>() {
        @Override
        public ProductModifierCategory$$Parcelable createFromParcel(Parcel parcel) {
            return new ProductModifierCategory$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public ProductModifierCategory$$Parcelable[] newArray(int size) {
            return new ProductModifierCategory$$Parcelable[size];
        }
    };

    public ProductModifierCategory$$Parcelable(ProductModifierCategory category) {
        productModifierCategory = category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new identity collection per call means identities are numbered from scratch for every
        // parcel written.
        write(productModifierCategory, parcel, flags, new org.parceler.IdentityCollection());
    }

    /**
     * Layout: an identity int, then, only for a first occurrence, the fields in fixed order, with
     * each list written as its size (or -1 for null) followed by its elements.
     */
    public static void write(ProductModifierCategory category, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        int identity = identityMap.getKey(category);
        // Already written in this parcel: emit only its identity so read returns the earlier
        // instance.
        if (identity != -1)
            parcel.writeInt(identity);
        else {
            // Registers the category before its children are written, so a child that refers back
            // to it is encoded as a plain identity.
            parcel.writeInt(identityMap.put(category));
            if (category.metaDataList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(category.metaDataList.size());
                for (ProductMetaData data : category.metaDataList) {
                    ProductMetaData$$Parcelable.write(data, parcel, flags, identityMap);
                }
            }
            parcel.writeInt(category.maxChoiceQuantity);
            parcel.writeInt(category.minAggregateQuantity);
            if (category.modifiers == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(category.modifiers.size());
                for (ProductModifier productModifier : category.modifiers) {
                    ProductModifier$$Parcelable.write(productModifier, parcel, flags, identityMap);
                }
            }
            parcel.writeInt(category.minChoiceQuantity);
            parcel.writeInt(category.choiceQuantityIncrement);
            parcel.writeLong(category.modifierCategoryId);
            // The nested serializer handles its own identity and null encoding.
            ProductModifierAvailability$$Parcelable.write(category.modifierAvailability, parcel, flags, identityMap);
            parcel.writeInt(category.minSelects);
            parcel.writeInt(category.maxSelects);
            parcel.writeInt(category.maxAggregateQuantity);
            // Booleans travel as 1 or 0 and are read back by comparing with 1.
            parcel.writeInt(category.supportsChoiceQuantities ? 1 : 0);
            parcel.writeString(category.name);
            parcel.writeInt(category.isMandatory ? 1 : 0);
            // The selections list is private, so it is reached through the getter here and the
            // setter in read.
            if (category.getSelectedModifiers() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(category.getSelectedModifiers().size());
                for (ProductModifierSelected productModifierSelected : category.getSelectedModifiers()) {
                    ProductModifierSelected$$Parcelable.write(productModifierSelected, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public ProductModifierCategory getParcel() {
        return productModifierCategory;
    }

    /**
     * Mirrors write step for step; a mismatch in order or type would shift every later value.
     */
    public static ProductModifierCategory read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved identity is one whose object is still being built, so meeting it again
            // means a cycle that cannot be completed.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ProductModifierCategory) identityMap.get(identity);
        }
        // The empty instance is stored under the reserved slot before any nested reads, so a
        // child's back-reference to it can be answered.
        int reservedIdentity = identityMap.reserve();
        ProductModifierCategory category = new ProductModifierCategory();
        identityMap.put(reservedIdentity, category);
        // A count below zero is the -1 marker for a null list, so a null list survives the round
        // trip as null and replaces the empty list the constructor made.
        int metaDataCount = parcel.readInt();
        ArrayList<ProductMetaData> metaDataList;
        if (metaDataCount < 0) {
            metaDataList = null;
        } else {
            metaDataList = new ArrayList<ProductMetaData>(metaDataCount);
            for (int i = 0; i < metaDataCount; i++) {
                metaDataList.add(ProductMetaData$$Parcelable.read(parcel, identityMap));
            }
        }
        category.metaDataList = metaDataList;
        category.maxChoiceQuantity = parcel.readInt();
        category.minAggregateQuantity = parcel.readInt();
        int modifierCount = parcel.readInt();
        ArrayList<ProductModifier> modifierList;
        if (modifierCount < 0) {
            modifierList = null;
        } else {
            modifierList = new ArrayList<ProductModifier>(modifierCount);
            for (int i = 0; i < modifierCount; i++) {
                modifierList.add(ProductModifier$$Parcelable.read(parcel, identityMap));
            }
        }
        category.modifiers = modifierList;
        category.minChoiceQuantity = parcel.readInt();
        category.choiceQuantityIncrement = parcel.readInt();
        category.modifierCategoryId = parcel.readLong();
        category.modifierAvailability = ProductModifierAvailability$$Parcelable.read(parcel, identityMap);
        category.minSelects = parcel.readInt();
        category.maxSelects = parcel.readInt();
        category.maxAggregateQuantity = parcel.readInt();
        category.supportsChoiceQuantities = parcel.readInt() == 1;
        category.name = parcel.readString();
        category.isMandatory = parcel.readInt() == 1;
        int selectedCount = parcel.readInt();
        ArrayList<ProductModifierSelected> selectedList;
        if (selectedCount < 0) {
            selectedList = null;
        } else {
            selectedList = new ArrayList<ProductModifierSelected>(selectedCount);
            for (int i = 0; i < selectedCount; i++) {
                selectedList.add(ProductModifierSelected$$Parcelable.read(parcel, identityMap));
            }
        }
        category.setSelectedModifiers(selectedList);
        // Files the finished category under the identity read from the parcel for later
        // back-references.
        identityMap.put(identity, category);
        return category;
    }
}
