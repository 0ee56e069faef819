/*
 * Carries a ProductModifier through an Android Parcel together with its categories, metadata, menu
 * labels and availability. write puts the identity number first, then nine scalar fields, then
 * three collections each led by a count with -1 for null, and last the availability through
 * ProductModifierAvailability$$Parcelable. read takes them back in exactly that order. The same
 * IdentityCollection is passed to the category, metadata and availability wrappers, so an instance
 * met twice anywhere under this modifier is written in full once and after that as its number.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"all", "unchecked"})
public class ProductModifier$$Parcelable implements Parcelable, ParcelWrapper<ProductModifier> {
    // The wrapped modifier; getParcel returns this same reference.
    private ProductModifier productModifier;

    public static final Parcelable.Creator<ProductModifier$$Parcelable> CREATOR = new Parcelable.Creator<ProductModifier$$Parcelable>() {
        public ProductModifier$$Parcelable createFromParcel(Parcel parcel) {
            return new ProductModifier$$Parcelable(ProductModifier$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ProductModifier$$Parcelable[] newArray(int size) {
            return new ProductModifier$$Parcelable[size];
        }
    };

    public ProductModifier$$Parcelable(ProductModifier productModifier) {
        this.productModifier = productModifier;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection per call, so identity numbers only mean something inside one
        // writeToParcel and its matching createFromParcel.
        write(productModifier, parcel, flags, new IdentityCollection());
    }

    public static void write(ProductModifier productModifier, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this modifier has not been written in this pass; any other value is written by
        // itself and nothing nested is repeated.
        int identity = identityMap.getKey(productModifier);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The modifier is numbered before anything nested is written, so any later write of
            // this same instance in this pass, nested or not, gives just its number.
            identity = identityMap.put(productModifier);
            parcel.writeInt(identity);
            parcel.writeLong(productModifier.modifierId);
            parcel.writeString(productModifier.name);
            parcel.writeDouble(productModifier.cost);
            // Each of the three booleans goes as an int 1 or 0, and read restores true only for
            // exactly 1.
            parcel.writeInt(productModifier.isDefault ? 1 : 0);
            // Calorie values and their separator go as strings, not numbers.
            parcel.writeString(productModifier.baseCalories);
            parcel.writeString(productModifier.maxCalories);
            parcel.writeString(productModifier.caloriesSeparator);
            parcel.writeInt(productModifier.adjustsParentCalories ? 1 : 0);
            parcel.writeInt(productModifier.adjustsParentPrice ? 1 : 0);
            // -1 marks a null list and 0 an empty one; read turns any negative count back into
            // null and 0 into an empty ArrayList.
            if (productModifier.modifierCategories == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(productModifier.modifierCategories.size());
                for (ProductModifierCategory item : productModifier.modifierCategories) {
                    // Each category is written through its own wrapper with the same flags and
                    // identityMap, so its data sits inline between the count and the next field,
                    // and read must call the matching read exactly size times.
                    ProductModifierCategory$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
            if (productModifier.metaDataList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(productModifier.metaDataList.size());
                for (ProductMetaData item : productModifier.metaDataList) {
                    ProductMetaData$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
            // Two-level map: the outer count or -1, then for each entry its key, the inner count
            // or -1 and the inner pairs. For example, {en: {a: b}} is written as 1, en, 1, a, b.
            if (productModifier.menuLabelsHash == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(productModifier.menuLabelsHash.size());
                for (Map.Entry<String, Map<String, String>> entry : productModifier.menuLabelsHash.entrySet()) {
                    parcel.writeString(entry.getKey());
                    // A null inner map gets its own -1, so the outer key still goes out even when
                    // it has no labels.
                    if (entry.getValue() == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(entry.getValue().size());
                        for (Map.Entry<String, String> value : entry.getValue().entrySet()) {
                            parcel.writeString(value.getKey());
                            parcel.writeString(value.getValue());
                        }
                    }
                }
            }
            // No count or null marker is written for the availability here; any such handling is
            // left to ProductModifierAvailability$$Parcelable, and read likewise calls its read
            // last.
            ProductModifierAvailability$$Parcelable.write(productModifier.modifierAvailability, parcel, flags, identityMap);
        }
    }

    @Override
    public ProductModifier getParcel() {
        return productModifier;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static ProductModifier read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A number that is known but still only reserved means this modifier is being read
            // inside its own reading, so reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ProductModifier) identityMap.get(identity);
        } else {
            // The empty modifier is reserved in identityMap before any field or nested object is
            // read, so it already has a slot while categories and metadata are read.
            int reservation = identityMap.reserve();
            ProductModifier productModifier = new ProductModifier();
            identityMap.put(reservation, productModifier);
            productModifier.modifierId = parcel.readLong();
            productModifier.name = parcel.readString();
            productModifier.cost = parcel.readDouble();
            // Only exactly 1 becomes true; the same rule applies to the two adjusts flags below.
            productModifier.isDefault = parcel.readInt() == 1;
            productModifier.baseCalories = parcel.readString();
            productModifier.maxCalories = parcel.readString();
            productModifier.caloriesSeparator = parcel.readString();
            productModifier.adjustsParentCalories = parcel.readInt() == 1;
            productModifier.adjustsParentPrice = parcel.readInt() == 1;
            ArrayList<ProductModifierCategory> list2;
            int size2 = parcel.readInt();
            // Any negative count gives a null list, matching the -1 that write uses for null.
            if (size2 < 0) {
                list2 = null;
            } else {
                // The ArrayList is sized to the count, and categories are added in the order they
                // were written.
                list2 = new ArrayList<ProductModifierCategory>(size2);
                for (int i2 = 0; i2 < size2; i2++) {
                    // Because the same identityMap is passed down, a category number already seen
                    // in this read resolves to that existing instance.
                    list2.add(ProductModifierCategory$$Parcelable.read(parcel, identityMap));
                }
            }
            productModifier.modifierCategories = list2;
            ArrayList<ProductMetaData> list4;
            int size4 = parcel.readInt();
            if (size4 < 0) {
                list4 = null;
            } else {
                list4 = new ArrayList<ProductMetaData>(size4);
                for (int i4 = 0; i4 < size4; i4++) {
                    // Metadata items are read through ProductMetaData$$Parcelable with the same
                    // identityMap, so a repeated pair comes back as one shared instance.
                    list4.add(ProductMetaData$$Parcelable.read(parcel, identityMap));
                }
            }
            productModifier.metaDataList = list4;
            HashMap<String, Map<String, String>> map6;
            int size6 = parcel.readInt();
            if (size6 < 0) {
                map6 = null;
            } else {
                // Outer map sized for size6 entries through MapsUtil; whatever Map type was
                // written, the field gets a HashMap.
                map6 = new HashMap<String, Map<String, String>>(MapsUtil.initialHashMapCapacity(size6));
                for (int i6 = 0; i6 < size6; i6++) {
                    String key6 = parcel.readString();
                    HashMap<String, String> value6;
                    int valueSize6 = parcel.readInt();
                    // A negative inner count gives a null inner map, which is still stored under
                    // its key below.
                    if (valueSize6 < 0) {
                        value6 = null;
                    } else {
                        value6 = new HashMap<String, String>(MapsUtil.initialHashMapCapacity(valueSize6));
                        for (int j6 = 0; j6 < valueSize6; j6++) {
                            // Inner key before inner value, matching the order write used.
                            String valueKey6 = parcel.readString();
                            value6.put(valueKey6, parcel.readString());
                        }
                    }
                    // A null inner map becomes a null value under its key, so the key survives
                    // even when its labels do not.
                    map6.put(key6, value6);
                }
            }
            productModifier.menuLabelsHash = map6;
            // Read last, mirroring the final call in write, and with the same identityMap.
            productModifier.modifierAvailability = ProductModifierAvailability$$Parcelable.read(parcel, identityMap);
            // Registered under the Parcel's identity only after every nested read has finished, so
            // a later occurrence of that number returns this completed modifier.
            identityMap.put(identity, productModifier);
            return productModifier;
        }
    }
}
