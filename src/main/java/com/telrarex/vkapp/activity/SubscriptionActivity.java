/*
 * Talks to the subscription server. fetchSubscription asks for the current subscription, but no
 * more often than UpdateThrottle allows, and sendUnsavedOrder resends a stored order the server
 * has not yet confirmed. Both build form parameters with the email and a key hashed from it, and
 * hand them to a ServerRequestTask tagged with an action name. applySubscription and
 * markOrderSaved take a response or a confirmed order id and update the subscription end and the
 * saved flag in OrderPreferences. pendingOrderId links a submitted order to its confirmation.
 */
package com.telrarex.vkapp.activity;

import com.telrarex.base.BaseActivity;
import com.telrarex.base.net.ApiUrls;
import com.telrarex.base.util.DateUtils;
import com.telrarex.vkapp.model.Order;
import com.telrarex.vkapp.model.Profile;
import com.telrarex.vkapp.model.Subscription;
import com.telrarex.vkapp.task.ServerRequestTask;
import com.telrarex.vkapp.util.OrderPreferences;
import com.telrarex.vkapp.util.ProfileStorage;
import com.telrarex.vkapp.util.ResponseParser;
import com.telrarex.vkapp.util.UpdateThrottle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SubscriptionActivity extends BaseActivity {
    /**
     * Id of the last order sent by submitOrder; it is cleared to an empty string once
     * markOrderSaved matches it.
     */
    private String pendingOrderId;

    public void onSubscriptionUpdated() {}

    protected void fetchSubscription(String appId, Profile profile) {
        UpdateThrottle updateThrottle = new UpdateThrottle(getApplicationContext());
        if (updateThrottle.canLoadSubscription()) {
            List<NameValuePair> subscriptionParams = new ArrayList<>();
            subscriptionParams.add(new BasicNameValuePair("app_id", appId));
            subscriptionParams.add(new BasicNameValuePair("email", profile.getEmail()));
            subscriptionParams.add(new BasicNameValuePair("key", ProfileStorage.hashToken(profile.getEmail())));
            postRequest(ApiUrls.subscriptionUrl(), "get_subscription", subscriptionParams);
        }
    }

    protected void sendUnsavedOrder(String appId, Profile profile) {
        OrderPreferences preferences = new OrderPreferences(getApplicationContext());
        final Order order = preferences.getOrder();
        // Resends only a stored order with a non-empty id, an end date still in the future and no
        // saved flag. Expired or confirmed orders are left alone.
        if (order != null && !order.getOrderId().isEmpty() &&
                order.getEndDate() > new Date().getTime() && !order.isSaved()) {
            submitOrder(appId, profile, order);
        }
    }

    private void submitOrder(final String appId, Profile profile, Order order) {
        List<NameValuePair> paramsAddOrder = new ArrayList<>();
        paramsAddOrder.add(new BasicNameValuePair("app_id", appId));
        paramsAddOrder.add(new BasicNameValuePair("email", profile.getEmail()));
        paramsAddOrder.add(new BasicNameValuePair("username", profile.getUsername()));
        paramsAddOrder.add(new BasicNameValuePair("key", ProfileStorage.hashToken(profile.getEmail())));
        paramsAddOrder.add(new BasicNameValuePair("order_id", order.getOrderId()));

        // Recorded before the request goes out so that a later confirmation can be matched to this
        // order.
        pendingOrderId = order.getOrderId();
        paramsAddOrder.add(new BasicNameValuePair("order_type", order.getOrderType()));
        // Start and end dates are converted to UTC and then from milliseconds to seconds before
        // being sent as text.
        paramsAddOrder.add(new BasicNameValuePair("order_start_date",
                String.valueOf(DateUtils.millisToSeconds(DateUtils.toUtc(order.getStartDate())))));
        paramsAddOrder.add(new BasicNameValuePair("order_end_date",
                String.valueOf(DateUtils.millisToSeconds(DateUtils.toUtc(order.getEndDate())))));
        postRequest(ApiUrls.addOrderUrl(), "add_order", paramsAddOrder);
    }

    private void postRequest(String url, String action, List<NameValuePair> nameValuePairs) {
        ServerRequestTask serverRequestTask = new ServerRequestTask();
        serverRequestTask.setActivity(this);
        serverRequestTask.setParams(nameValuePairs);
        serverRequestTask.setAction(action);
        serverRequestTask.execute(url);
    }

    public void applySubscription(String response) {
        // An empty response changes nothing and skips onSubscriptionUpdated.
        if (!response.isEmpty()) {
            Subscription subscription = ResponseParser.parseSubscription(response);
            // The server's end date in seconds is turned into milliseconds and then into local
            // time before it is compared.
            long subscriptionEndUtc = DateUtils.secondsToMillis(subscription.getEndDate());
            long endDateLocal = DateUtils.toLocal(subscriptionEndUtc);

            OrderPreferences orderPreferences = new OrderPreferences(getApplicationContext());
            // The stored end only moves later: a valid subscription that ends in the future and
            // after the stored end replaces it. Otherwise the end is reset to 0 unless the order
            // is marked saved. For example, with a stored end of tomorrow, a reply ending earlier
            // leaves it unchanged if the order was saved and clears it if not.
            if (subscription.isValid() && endDateLocal > new Date().getTime() &&
                    endDateLocal > orderPreferences.getSubscriptionEnd()) {
                orderPreferences.setSubscriptionEnd(endDateLocal);
            } else if (!new OrderPreferences(getApplicationContext()).isOrderSaved()) {
                orderPreferences.setSubscriptionEnd(0L);
            }

            onSubscriptionUpdated();
        }
    }

    public void markOrderSaved(String orderId) {
        // Only a confirmation for the order in flight sets the saved flag.
        if (pendingOrderId.equals(orderId)) {
            OrderPreferences orderPreferences = new OrderPreferences(getApplicationContext());
            orderPreferences.setOrderSaved(true);
            pendingOrderId = "";
        }
    }
}
