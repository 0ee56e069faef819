/*
 * Wraps a ProductCategory so it can be written to and rebuilt from an Android Parcel. The static
 * write and read walk the fields in the same fixed order: images map, metadata list, id, image
 * URL, description, products, name. The nested ProductMetaData and Product objects go through
 * their own wrappers with the same IdentityCollection, so an object met twice is sent once and
 * later stands as an int key. Any change to the order in write must be mirrored in read, or every
 * later field is misread.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelerRuntimeException;
import org.parceler.MapsUtil;

@SuppressWarnings("unchecked")
public class ProductCategory$$Parcelable implements android.os.Parcelable, org.parceler.ParcelWrapper<ProductCategory> {
  /**
   * Held category, sent by writeToParcel and returned by getParcel.
   */
  private ProductCategory productCategory;

  public ProductCategory$$Parcelable(ProductCategory productCategory$$2) {
    productCategory = productCategory$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // A fresh IdentityCollection per top-level write means identity keys only match objects within
    // this one parcel.
    write(productCategory, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(ProductCategory productCategory$$1, Parcel parcel$$1, int flags, IdentityCollection identity$$1) {
    // A category already written in this pass yields its key, and only that int goes out, which
    // also stops cycles through products or metadata.
    int identity$$2 = identity$$1.getKey(productCategory$$1);
    if (identity$$2 != -1) {
      parcel$$1.writeInt(identity$$2);
    } else {
      int identity$$3 = identity$$1.put(productCategory$$1);
      parcel$$1.writeInt(identity$$3);
      // A count of -1 marks a null map and 0 an empty one; for two entries it writes 2, then key,
      // value, key, value.
      if (productCategory$$1.imagesHash == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(productCategory$$1.imagesHash.size());
        for (java.util.Map.Entry<String, String> entry$$1 : productCategory$$1.imagesHash.entrySet()) {
          parcel$$1.writeString(entry$$1.getKey());
          parcel$$1.writeString(entry$$1.getValue());
        }
      }
      if (productCategory$$1.metaDataList == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(productCategory$$1.metaDataList.size());
        for (ProductMetaData productMetaData$$1 : productCategory$$1.metaDataList) {
          // Shares identity$$1 so children that point back to this category write only its key.
          ProductMetaData$$Parcelable.write(productMetaData$$1, parcel$$1, flags, identity$$1);
        }
      }
      // The private field is read by reflection and unboxed into a primitive long.
      parcel$$1.writeLong(((Long) InjectionUtil.getField(Long.TYPE, ProductCategory.class, productCategory$$1, "productCategoryId")).longValue());
      parcel$$1.writeString((String) InjectionUtil.getField(String.class, ProductCategory.class, productCategory$$1, "imageUrl"));
      parcel$$1.writeString(productCategory$$1.description);
      if (productCategory$$1.products == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(productCategory$$1.products.size());
        for (Product product$$1 : productCategory$$1.products) {
          Product$$Parcelable.write(product$$1, parcel$$1, flags, identity$$1);
        }
      }
      parcel$$1.writeString((String) InjectionUtil.getField(String.class, ProductCategory.class, productCategory$$1, "name"));
    }
  }

  @Override
  public ProductCategory getParcel() {
    return productCategory;
  }

  public static ProductCategory read(Parcel parcel$$3, IdentityCollection identity$$4) {
    int identity$$5 = parcel$$3.readInt();
    if (identity$$4.containsKey(identity$$5)) {
      // A key that is reserved but not yet filled means a loop back into an object still being
      // built.
      if (identity$$4.isReserved(identity$$5)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ProductCategory) identity$$4.get(identity$$5);
    }
    int identity$$6 = identity$$4.reserve();
    // The instance is registered before any child is read, so a nested reference back to this
    // category resolves to it instead of recursing.
    ProductCategory productCategory$$3 = new ProductCategory();
    identity$$4.put(identity$$6, productCategory$$3);
    int int$$1 = parcel$$3.readInt();
    java.util.HashMap<String, String> hashMap$$1;
    // Any negative count restores null, the mirror of the -1 written for a null collection.
    if (int$$1 < 0) {
      hashMap$$1 = null;
    } else {
      // Capacity is sized from the entry count.
      hashMap$$1 = new java.util.HashMap<String, String>(MapsUtil.initialHashMapCapacity(int$$1));
      for (int int$$2 = 0; int$$2 < int$$1; int$$2++) {
        String string$$2 = parcel$$3.readString();
        String string$$3 = parcel$$3.readString();
        hashMap$$1.put(string$$2, string$$3);
      }
    }
    productCategory$$3.imagesHash = hashMap$$1;
    int int$$3 = parcel$$3.readInt();
    java.util.ArrayList<ProductMetaData> arrayList$$1;
    if (int$$3 < 0) {
      arrayList$$1 = null;
    } else {
      arrayList$$1 = new java.util.ArrayList<ProductMetaData>(int$$3);
      for (int int$$4 = 0; int$$4 < int$$3; int$$4++) {
        ProductMetaData productMetaData$$2 = ProductMetaData$$Parcelable.read(parcel$$3, identity$$4);
        arrayList$$1.add(productMetaData$$2);
      }
    }
    productCategory$$3.metaDataList = arrayList$$1;
    InjectionUtil.setField(ProductCategory.class, productCategory$$3, "productCategoryId", Long.valueOf(parcel$$3.readLong()));
    InjectionUtil.setField(ProductCategory.class, productCategory$$3, "imageUrl", parcel$$3.readString());
    productCategory$$3.description = parcel$$3.readString();
    int int$$5 = parcel$$3.readInt();
    java.util.ArrayList<Product> arrayList$$3;
    if (int$$5 < 0) {
      arrayList$$3 = null;
    } else {
      arrayList$$3 = new java.util.ArrayList<Product>(int$$5);
      for (int int$$6 = 0; int$$6 < int$$5; int$$6++) {
        Product product$$2 = Product$$Parcelable.read(parcel$$3, identity$$4);
        arrayList$$3.add(product$$2);
      }
    }
    productCategory$$3.products = arrayList$$3;
    // The name is restored through setName, while write reads the field directly.
    productCategory$$3.setName(parcel$$3.readString());
    // Also stored under the key read from the parcel, so later references with that key return
    // this same instance.
    identity$$4.put(identity$$5, productCategory$$3);
    return productCategory$$3;
  }

  public static final Creator<ProductCategory$$Parcelable> CREATOR = new Creator<ProductCategory$$Parcelable>() {
    @Override
    public ProductCategory$$Parcelable createFromParcel(Parcel parcel$$4) {
      // Each unparcel starts an empty IdentityCollection, the counterpart of writeToParcel.
      return new ProductCategory$$Parcelable(ProductCategory$$Parcelable.read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public ProductCategory$$Parcelable[] newArray(int size) {
      return new ProductCategory$$Parcelable[size];
    }
  };

  @Override
  public int describeContents() {
    // Zero says the parcel holds no file descriptors.
    return 0;
  }
}
