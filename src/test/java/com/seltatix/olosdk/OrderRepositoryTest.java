/*
 * Tests OrderRepository and BasketOrderService together against the local server. Before each test
 * a basket is built at store 101 with three of product 1101 and a wanted time of tomorrow at
 * 13:00. The tests then place it, list the user's orders split into active and past, cancel an
 * order, save the basket as a favorite and reload it, and reopen a placed order as a basket. Each
 * service call returns the updated basket, which the next call is given.
 */
package com.seltatix.olosdk;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketTimeWanted;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.olosdk.repository.BasketOrderService;
import com.seltatix.olosdk.repository.OrderRepository;
import com.seltatix.olosdk.repository.StoreRepository;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderRepositoryTest extends OloServerSetup {
    private final OrderRepository repository = new OrderRepository();
    /**
     * Built with the same rewards name that OloServerSetup gives BasketManager.
     */
    private final BasketOrderService service = new BasketOrderService("Boston Rewards");
    /**
     * Replaced by the basket each service call returns, and read by the tests after fillABasket
     * has run.
     */
    private Basket basket;

    @Before
    public void fillABasket() throws Exception {
        Store downtown = new StoreRepository().getStoreById(101, DataSource.OriginalData);
        Product mac = new Product();
        mac.setProductId(1101);
        // setStore gives the basket for store 101, and a quantity of 3 of product 1101 is added
        // with no modifiers and two empty strings.
        basket = service.addCatalogProduct(service.setStore(downtown), mac, 3, new ArrayList<ProductModifierSelected>(), "", "");
        // Tomorrow keeps the wanted time in the future whenever the test runs.
        DateTime tomorrow = new DateTime().plusDays(1);
        // The hour and minute passed are 13 and 0, giving 13:00 on tomorrow's date.
        basket = service.setTimeWanted(basket, new BasketTimeWanted(false, tomorrow.getYear(), tomorrow.getMonthOfYear(), tomorrow.getDayOfMonth(), 13, 0));
    }

    @Test
    public void listsTheUsersOrdersWithTheActiveOnesAndACanceledOneAsPast() throws Exception {
        RecentOrder placed = service.toRecentOrder(basket);    // paid at the store

        // The boolean picks the list: true gives the active orders and false the past ones, so the
        // fresh order is in the first and the second is empty.
        List<RecentOrder> orders = repository.getRecentOrders(DataSource.OriginalData, true);
        assertEquals(1, orders.size());
        assertEquals(placed.orderId, orders.get(0).orderId);
        assertEquals("Scheduled", orders.get(0).status);
        assertEquals(101, orders.get(0).store.getStoreId());
        assertTrue(repository.getRecentOrders(DataSource.OriginalData, false).isEmpty());

        // After cancelling, the order is expected in the past list and no longer among the active
        // ones.
        RecentOrder canceled = repository.cancelRecentOrder(orders.get(0));   // cancels the order

        assertEquals("Canceled", canceled.status);
        List<RecentOrder> past = repository.getRecentOrders(DataSource.OriginalData, false);
        assertEquals(1, past.size());
        assertEquals("Canceled", past.get(0).status);
    }

    @Test
    public void savesTheBasketAsAFavoriteAndListsIt() throws Exception {
        FavoriteOrder created = repository.findFavorite(basket.basketId, "Mac attack");   // creates the fave

        assertEquals("Mac attack", created.name);
        List<FavoriteOrder> favorites = repository.getFavoriteOrders(DataSource.OriginalData);
        assertEquals(1, favorites.size());
        assertEquals(created.favoriteOrderId, favorites.get(0).favoriteOrderId);
        // Quantity 3 carries over from the basket built in fillABasket.
        assertEquals(3, favorites.get(0).orderProducts.get(0).quantity);
        assertEquals(101, favorites.get(0).store.getStoreId());

        // Reloading the favorite rebuilds a basket from its saved products.
        Basket reordered = service.loadFavoriteOrder(favorites.get(0));
        assertEquals(9.87, reordered.subtotal, 0.001);   // 3 x 3.29
    }

    @Test
    public void changingAPlacedOrderReopensItsBasket() throws Exception {
        RecentOrder placed = service.toRecentOrder(basket);

        // The order comes from the active list, which holds only the order placed just above.
        Basket reopened = repository.toBasket(repository.getRecentOrders(DataSource.OriginalData, true).get(0));   // edits the order

        assertEquals(3, reopened.products.get(0).quantity);
        // The reopened basket keeps the placed order's subtotal.
        assertEquals(placed.subtotal, reopened.subtotal, 0.001);
        // Editing is expected to cancel the placed order, so it shows as Canceled in the past
        // list.
        assertEquals("Canceled", repository.getRecentOrders(DataSource.OriginalData, false).get(0).status);
    }
}
