/*
 * Checks, under Robolectric with the server setup inherited from OloServerSetup, two things. The
 * first test loads store 101 into the basket, fetches its menu and reads back the category names
 * in order. The second sends a ProductCategory and an OrderProduct through Parcels wrapping and a
 * real Parcel, and expects each to come back intact.
 */
package com.seltatix.apps.stock.utils;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.seltatix.NomNomCoreSDK.Models.OrderProduct;
import com.seltatix.NomNomCoreSDK.Models.ProductCategory;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.MenuManager;
import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.olosdk.OloServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The menu's category list for the basket's store, as the product list's spinner shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuCategoriesTest extends OloServerSetup {

    @Test
    public void theBasketStoresCategoriesInMenuOrder() throws Exception {
        // Store 101 is the store that StoreJobsTest finds as "Boston Market - Downtown" and then
        // expects in the basket.
        Store downtown = StoreManager.getInstance().getStoreById(101, DataSource.OriginalData);
        BasketManager.getInstance().loadStore(downtown);
        // The result of this call is ignored. The names are read afterwards from the same
        // MenuManager singleton through getProductCategoryList, so this fetch has to come first.
        MenuManager.getInstance().getCategories(downtown);

        List<String> names = new ArrayList<>();
        for (ProductCategory category : ProductCategoriesKt.getProductCategoryList(MenuManager.getInstance())) {
            names.add(category.getName());
        }

        // List equality checks the count and the order, so exactly these two categories must come
        // back in this sequence.
        assertEquals(List.of("Individual Meals", "Sides"), names);
    }

    /**
     * Writes the parcelable to a fresh Parcel and reads it back, as happens when it crosses an
     * Intent or saved state.
     */
    private static Parcelable throughAParcel(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(parcelable, 0);
        // Rewinds to the start, because writing leaves the position after the data and a read from
        // there would find nothing.
        parcel.setDataPosition(0);
        return parcel.readParcelable(MenuCategoriesTest.class.getClassLoader());
    }

    @Test
    public void aCategoryAndAnOrderedProductKeepTheirGroupThroughAParcel() {
        // After the round trip, the name "Meals|Chicken" is expected to read as group "Meals" and
        // name "Chicken", split at the pipe.
        ProductCategory category = new ProductCategory(7, "Meals|Chicken", "", new ArrayList<>());
        ProductCategory readCategory = Parcels.unwrap(throughAParcel(Parcels.wrap(category)));
        assertEquals("Meals", readCategory.getGroupName());
        assertEquals("Chicken", readCategory.getName());

        OrderProduct product = new OrderProduct("Sides|Cornbread", 1, 1.99, null, null);
        // This passes only if OrderProduct's equals covers the fields that survive parcelling.
        assertEquals(product, Parcels.unwrap(throughAParcel(Parcels.wrap(product))));
    }
}
