package com.seltatix.apps.stock.views.profile.addresses;

import android.os.Looper;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketTimeWanted;
import com.seltatix.NomNomCoreSDK.Models.CreditCard;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.nomnom.model.DeliveryDetails;
import com.seltatix.nomnom.model2.DeliveryAddress;
import com.seltatix.olosdk.OloServerSetup;
import com.seltatix.olosdk.repository.BasketOrderService;
import com.seltatix.olosdk.repository.DeliveryAddressRepository;
import com.seltatix.olosdk.repository.StoreRepository;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Saved delivery addresses: the address of a delivery order is listed, and deleting it removes it
 * from the user's Olo addresses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ManageAddressesPresenterTest extends OloServerSetup {

    private final List<List<DeliveryDetails>> shown = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();
    private Function1<DeliveryDetails, Unit> delete;

    // the registry keeps the store the application hands it: the Olo addresses
    private static void setAddressStore(Object store) throws Exception {
        Field field = RepositoryRegistry.class.getDeclaredField("dataStore");
        field.setAccessible(true);
        field.set(RepositoryRegistry.getInstance(), store);
    }

    @Before
    public void placeADeliveryOrder() throws Exception {
        setAddressStore(new DeliveryAddressRepository());
        BasketOrderService service = new BasketOrderService("Boston Rewards");
        Product mac = new Product();
        mac.setProductId(1101);
        Basket basket = service.addCatalogProduct(
                service.setStore(new StoreRepository().getStoreById(101, DataSource.OriginalData)), mac, 5, new ArrayList<>(), "", "");
        basket = service.removePromotion(basket, new DeliveryAddress(0, "Apt 2", "12 Oak St", "Chicago", "60602", "3125550000", ""));
        DateTime tomorrow = new DateTime().plusDays(1);
        basket = service.setTimeWanted(basket, new BasketTimeWanted(false, tomorrow.getYear(), tomorrow.getMonthOfYear(), tomorrow.getDayOfMonth(), 12, 0));
        CreditCard card = new CreditCard();
        card.setCardnumber("4111111111111111");
        card.setCvv("123");
        card.setExpirymonth(12);
        card.setExpiryyear(tomorrow.getYear() + 2);
        card.setZip("60601");
        service.payWithCard(basket, card, null);
    }

    @After
    public void forgetAddressStore() throws Exception {
        setAddressStore(null);
    }

    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 400 && shown.size() < count && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(List.of(), errors);
        assertEquals(count, shown.size());
    }

    @Test
    public void listsTheSavedAddressAndDeletesIt() throws Exception {
        ManageAddressesPresenter presenter = new ManageAddressesPresenter();
        presenter.attachView(new ManageAddressesView() {
            public void showError(Throwable throwable) { errors.add(throwable); }
            public void showAddresses(List<? extends DeliveryDetails> addresses) { shown.add(new ArrayList<>(addresses)); }
            public void setupList(Function0<Boolean> longClick, Function1<? super DeliveryDetails, Unit> deleteClick) {
                delete = address -> deleteClick.invoke(address);
            }
            public void showProgress() {}
            public void hideProgress() {}
            public void startEditMode() {}
            public void show() {}
            public void hide() {}
        });

        presenter.loadAddresses();
        await(1);
        assertEquals(1, shown.get(0).size());
        DeliveryDetails saved = shown.get(0).get(0);
        assertEquals("12 Oak St", saved.getStreetAddress());

        delete.invoke(saved);
        await(2);
        assertEquals(List.of(), shown.get(1));
        assertTrue(RepositoryRegistry.getInstance().getItems().isEmpty());
    }
}
