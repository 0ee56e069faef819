/*
 * Wraps a Product so Android can pass it in a Parcel, writing its fields in a fixed order and
 * reading them back in the same order to rebuild a new Product. writeToParcel and the CREATOR each
 * start a fresh IdentityCollection. write and read pass it down through the nested ProductMetaData
 * and ProductModifierCategory serializers, so an object reached twice is stored once and
 * afterwards only referenced by its integer key. Private Product fields are reached by name
 * through InjectionUtil, and public ones directly. Any change to the sequence in write must be
 * mirrored in read, or every later value is taken from the wrong position.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.MapsUtil;

@SuppressWarnings("unchecked")
public class Product$$Parcelable implements android.os.Parcelable, ParcelWrapper<Product> {
    /**
     * The wrapped instance; set by the constructor and returned unchanged by getParcel.
     */
    private Product product;

    public Product$$Parcelable(Product product$$2) {
        product = product$$2;
    }

    /**
     * A new identity table per call means references are only shared within this one parcel.
     */
    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(product, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * Writes the identity key first. If this identity table has already seen the product, only
     * that key is emitted and its fields are skipped, which also stops cycles through nested
     * objects; read relies on the same prefix to decide whether to rebuild or reuse.
     */
    public static void write(Product product$$1, Parcel parcel$$1, int flags, IdentityCollection identity$$1) {
        int identity$$2 = identity$$1.getKey(product$$1);
        if (identity$$2 != -1) {
            parcel$$1.writeInt(identity$$2);
        } else {
            // First sighting: the product is registered before its fields are written, so nested
            // objects that point back to it emit just its key.
            int identity$$3 = identity$$1.put(product$$1);
            parcel$$1.writeInt(identity$$3);
            // Collections use a size prefix with -1 for null, so read can tell a null map or list
            // (-1) from an empty one (0).
            if (product$$1.imagesHash == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(product$$1.imagesHash.size());
                for (Map.Entry<String, String> entry$$1 : product$$1.imagesHash.entrySet()) {
                    parcel$$1.writeString(entry$$1.getKey());
                    parcel$$1.writeString(entry$$1.getValue());
                }
            }
            // Metadata entries go through ProductMetaData$$Parcelable with the same identity
            // table, so an entry shared with another object is written once.
            if (product$$1.metaDataList == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(product$$1.metaDataList.size());
                for (ProductMetaData productMetaData$$1 : product$$1.metaDataList) {
                    ProductMetaData$$Parcelable.write(productMetaData$$1, parcel$$1, flags, identity$$1);
                }
            }
            // Private fields are read reflectively by name; renaming chainProductId, cost,
            // productId or the other named fields in Product breaks these lookups at run time
            // rather than at compile time.
            parcel$$1.writeLong(((Long) InjectionUtil.getField(Long.TYPE, Product.class, product$$1, "chainProductId")).longValue());
            // The boolean is stored as 1 or 0, and read treats only 1 as true.
            parcel$$1.writeInt(product$$1.featured ? 1 : 0);
            parcel$$1.writeDouble(((Double) InjectionUtil.getField(Double.TYPE, Product.class, product$$1, "cost")).doubleValue());
            parcel$$1.writeLong(((Long) InjectionUtil.getField(Long.TYPE, Product.class, product$$1, "productId")).longValue());
            parcel$$1.writeString(product$$1.caloriesSeparator);
            parcel$$1.writeString((String) InjectionUtil.getField(String.class, Product.class, product$$1, "description"));
            if (product$$1.unavailableHandoffModes == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(product$$1.unavailableHandoffModes.size());
                for (String string$$1 : product$$1.unavailableHandoffModes) {
                    parcel$$1.writeString(string$$1);
                }
            }
            // Two-level map: the outer size, then for each key its inner map size (or -1 for a
            // null inner map) followed by key/value string pairs. Example: {"a": {"x": "1"}} is
            // written as 1, "a", 1, "x", "1".
            if(product$$1.menuLabelsHash == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(product$$1.menuLabelsHash.size());

                for(Map.Entry<String,Map<String, String>> entry$$2 : product$$1.menuLabelsHash.entrySet()) {
                    parcel$$1.writeString(entry$$2.getKey());
                    if(entry$$2.getValue() == null) {
                        parcel$$1.writeInt(-1);
                    } else {
                        parcel$$1.writeInt(entry$$2.getValue().size());

                        for(Map.Entry<String, String> valueEntry : entry$$2.getValue().entrySet()) {
                            parcel$$1.writeString(valueEntry.getKey());
                            parcel$$1.writeString(valueEntry.getValue());
                        }
                    }
                }
            }

            parcel$$1.writeInt(product$$1.endHour);
            parcel$$1.writeInt(((Integer) InjectionUtil.getField(Integer.TYPE, Product.class, product$$1, "minimumBasketQuantity")).intValue());
            if (product$$1.modifierCategories == null) {
                parcel$$1.writeInt(-1);
            } else {
                // Array length prefix; each category then goes through
                // ProductModifierCategory$$Parcelable with the shared identity table.
                parcel$$1.writeInt(product$$1.modifierCategories.length);
                ProductModifierCategory[] arr$ = product$$1.modifierCategories;
                int len$ = arr$.length;
                for (int i$ = 0; i$ < len$; i$++) {
                    ProductModifierCategory category$$1 = arr$[i$];
                    ProductModifierCategory$$Parcelable.write(category$$1, parcel$$1, flags, identity$$1);
                }
            }
            parcel$$1.writeInt(product$$1.startHour);
            parcel$$1.writeString((String) InjectionUtil.getField(String.class, Product.class, product$$1, "imageUrl"));
            parcel$$1.writeInt(((Integer) InjectionUtil.getField(Integer.TYPE, Product.class, product$$1, "maximumBasketQuantity")).intValue());
            parcel$$1.writeString((String) InjectionUtil.getField(String.class, Product.class, product$$1, "baseCalories"));
            parcel$$1.writeString((String) InjectionUtil.getField(String.class, Product.class, product$$1, "maxCalories"));
            parcel$$1.writeString(product$$1.featuredMessage);
            parcel$$1.writeInt(((Integer) InjectionUtil.getField(Integer.TYPE, Product.class, product$$1, "minimumQuantity")).intValue());
            parcel$$1.writeInt(((Integer) InjectionUtil.getField(Integer.TYPE, Product.class, product$$1, "maximumQuantity")).intValue());
            // getName returns the raw name field, and read restores it with setFullName, so the
            // full unsplit name survives the round trip.
            parcel$$1.writeString(product$$1.getName());
        }
    }

    public Product getParcel() {
        return product;
    }

    /**
     * Mirrors write: reads the identity key and returns the already rebuilt instance if the key is
     * known. Otherwise it builds a new Product and fills its fields in exactly the order write
     * emitted them.
     */
    public static Product read(Parcel parcel$$3, IdentityCollection identity$$4) {
        int identity$$5 = parcel$$3.readInt();
        if (identity$$4.containsKey(identity$$5)) {
            // A key that is reserved but not yet filled names an object still under construction,
            // so it cannot be handed out and the exception stops deserialization.
            if (identity$$4.isReserved(identity$$5)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Product) identity$$4.get(identity$$5);
        }
        // The empty product is registered under a freshly reserved key before any field is read,
        // so nested objects that refer back to it resolve to this same instance.
        int identity$$6 = identity$$4.reserve();
        Product product$$3 = new Product();
        ArrayList arrayList$$3 = null;

        identity$$4.put(identity$$6, product$$3);
        int int$$1 = parcel$$3.readInt();
        HashMap hashMap$$1;
        // A negative size is the null marker written by write; zero yields an empty map, not null.
        if (int$$1 < 0) {
            hashMap$$1 = null;
        } else {
            // MapsUtil sizes the map from the entry count read from the parcel.
            hashMap$$1 = new HashMap(MapsUtil.initialHashMapCapacity(int$$1));
            for (int int$$2 = 0; int$$2 < int$$1; int$$2++) {
                String string$$2 = parcel$$3.readString();
                String string$$3 = parcel$$3.readString();
                hashMap$$1.put(string$$2, string$$3);
            }
        }
        product$$3.imagesHash = hashMap$$1;
        int int$$3 = parcel$$3.readInt();
        if (int$$3 < 0) {
            arrayList$$3 = null;
        } else {
            arrayList$$3 = new ArrayList(int$$3);
            for (int int$$4 = 0; int$$4 < int$$3; int$$4++) {
                ProductMetaData productMetaData$$2 = ProductMetaData$$Parcelable.read(parcel$$3, identity$$4);
                arrayList$$3.add(productMetaData$$2);
            }
        }
        product$$3.metaDataList = arrayList$$3;
        // setField assigns private fields by name, paired one-to-one with the getField calls in
        // write; values are boxed because setField takes an Object.
        InjectionUtil.setField(Product.class, product$$3, "chainProductId", Long.valueOf(parcel$$3.readLong()));
        product$$3.featured = parcel$$3.readInt() == 1;
        InjectionUtil.setField(Product.class, product$$3, "cost", Double.valueOf(parcel$$3.readDouble()));
        InjectionUtil.setField(Product.class, product$$3, "productId", Long.valueOf(parcel$$3.readLong()));
        product$$3.caloriesSeparator = parcel$$3.readString();
        InjectionUtil.setField(Product.class, product$$3, "description", parcel$$3.readString());
        int int$$5 = parcel$$3.readInt();
        ArrayList arrayList$$1 = null;
        if (int$$5 < 0) {
            arrayList$$1 = null;
        } else {
            arrayList$$1 = new ArrayList(int$$5);
            for (int int$$6 = 0; int$$6 < int$$5; int$$6++) {
                String string$$4 = parcel$$3.readString();
                arrayList$$1.add(string$$4);
            }
        }
        product$$3.unavailableHandoffModes = arrayList$$1;

        // Inverse of the two-level write: each outer key is followed by its inner size, and -1
        // restores a null inner map.
        int mapSize$$1 = parcel$$3.readInt();

        HashMap menuLabelsHash$$1;
        if (mapSize$$1 < 0) {
            menuLabelsHash$$1 = null;
        } else {
            menuLabelsHash$$1 = new HashMap(MapsUtil.initialHashMapCapacity(mapSize$$1));
            for (int index$$1 = 0; index$$1 < mapSize$$1; index$$1++) {
                String key$$1 = parcel$$3.readString();
                Map<String, String> value$$1;
                int valueMapSize$$1 = parcel$$3.readInt();
                if (valueMapSize$$1 < 0) {
                    value$$1 = null;
                } else {
                    value$$1 = new HashMap(MapsUtil.initialHashMapCapacity(valueMapSize$$1));
                    for (int index$$2 = 0; index$$2 < valueMapSize$$1; index$$2++) {
                        String valueKey$$1 = parcel$$3.readString();
                        String valueValue$$1 = parcel$$3.readString();
                        value$$1.put(valueKey$$1, valueValue$$1);
                    }
                }
                menuLabelsHash$$1.put(key$$1, value$$1);
            }
        }
        product$$3.menuLabelsHash = menuLabelsHash$$1;

        product$$3.endHour = parcel$$3.readInt();
        InjectionUtil.setField(Product.class, product$$3, "minimumBasketQuantity", Integer.valueOf(parcel$$3.readInt()));
        int int$$7 = parcel$$3.readInt();
        ProductModifierCategory[] modifierCategories$$1;
        if (int$$7 < 0) {
            modifierCategories$$1 = null;
        } else {
            // The array length comes from the parcel, and elements are filled by index in written
            // order.
            modifierCategories$$1 = new ProductModifierCategory[int$$7];
            for (int int$$8 = 0; int$$8 < int$$7; int$$8++) {
                ProductModifierCategory productModifierCategory$$1 = ProductModifierCategory$$Parcelable.read(parcel$$3, identity$$4);
                modifierCategories$$1[int$$8] = productModifierCategory$$1;
            }
        }
        product$$3.modifierCategories = modifierCategories$$1;
        product$$3.startHour = parcel$$3.readInt();
        InjectionUtil.setField(Product.class, product$$3, "imageUrl", parcel$$3.readString());
        InjectionUtil.setField(Product.class, product$$3, "maximumBasketQuantity", Integer.valueOf(parcel$$3.readInt()));
        InjectionUtil.setField(Product.class, product$$3, "baseCalories", parcel$$3.readString());
        InjectionUtil.setField(Product.class, product$$3, "maxCalories", parcel$$3.readString());
        product$$3.featuredMessage = parcel$$3.readString();
        InjectionUtil.setField(Product.class, product$$3, "minimumQuantity", Integer.valueOf(parcel$$3.readInt()));
        InjectionUtil.setField(Product.class, product$$3, "maximumQuantity", Integer.valueOf(parcel$$3.readInt()));
        // setFullName stores the raw name exactly as getName wrote it.
        product$$3.setFullName(parcel$$3.readString());
        // The finished product is also stored under the key read from the parcel, so later
        // references carrying that key return it.
        identity$$4.put(identity$$5, product$$3);
        return product$$3;
    }

    public static final Creator<Product$$Parcelable> CREATOR = new Creator<Product$$Parcelable>() {
        public Product$$Parcelable createFromParcel(Parcel parcel$$4) {
            // Each top-level unparcel starts an empty identity table, matching the fresh table
            // used in writeToParcel.
            return new Product$$Parcelable(Product$$Parcelable.read(parcel$$4, new IdentityCollection()));
        }

        public Product$$Parcelable[] newArray(int size) {
            return new Product$$Parcelable[size];
        }
    };

    /**
     * 0 declares no special contents such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }
}
