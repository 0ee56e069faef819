/*
 * Reads, cancels and edits an Olo order by its id, and reads its delivery status. Each order id is
 * URL-encoded into the path before ApiRequester sends it. Only getDeliveryStatus takes an auth
 * token, which goes in the query.
 */
package com.seltatix.olosdk.api;

import com.seltatix.olosdk.Exception.OloException;
import com.seltatix.olosdk.model.DeliveryStatusJson;
import com.seltatix.olosdk.model.OloBasket;
import com.seltatix.olosdk.model.RecentOrderData;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * The Olo order calls: status, cancel, edit and delivery status.
 * */
public class OrderApi {

    public static RecentOrderData getOrderStatus(String orderId) throws IOException, JSONException, OloException {
        return new RecentOrderData(ApiRequester.get("/orders/" + ApiRequester.encode(orderId)));
    }

    public static RecentOrderData cancelOrder(String orderId) throws IOException, JSONException, OloException {
        // The body is null, so the client sends an empty JSON body. The answer is parsed as the
        // order.
        return new RecentOrderData(ApiRequester.post("/orders/" + ApiRequester.encode(orderId) + "/cancel", null));
    }

    // Opens a basket holding the order, to change it before it is made
    public static OloBasket editOrder(String orderId) throws IOException, JSONException, OloException {
        // The answer is parsed as a basket, which then goes through the BasketApi calls like any
        // other.
        return new OloBasket(ApiRequester.post("/orders/" + ApiRequester.encode(orderId) + "/edit", null));
    }

    public static DeliveryStatusJson getDeliveryStatus(String orderId, String authToken) throws IOException, JSONException, OloException {
        JSONArray deliveries = ApiRequester.array(ApiRequester.get("/orders/" + ApiRequester.encode(orderId) + "/deliverystatus?authtoken=" + ApiRequester.encode(authToken)), "deliveries");
        // No deliveries means OloException code 404, a code set here rather than by the server.
        if (deliveries.length() == 0) {
            throw new OloException("No delivery found for this order", 404);
        }
        // Only the first delivery is returned, even if the order has several.
        return new DeliveryStatusJson(deliveries.getJSONObject(0));
    }
}
