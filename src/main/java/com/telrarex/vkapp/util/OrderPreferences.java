/*
 * Keeps one purchase order and a subscription end time in app preferences, all stored as strings.
 * saveOrder writes the five order fields and getOrder reads them back with defaults for gaps. The
 * separately stored subscription end stands in as the order end when none was saved, and it
 * decides isSubscriptionActive. The static helpers compute time offsets and a hashed key for
 * callers.
 */
package com.telrarex.vkapp.util;

import android.content.Context;

import com.telrarex.base.util.Prefs;
import com.telrarex.vkapp.model.Order;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.codec.digest.Md5Crypt;

/**
 * Saves order data into preferences
 */
public class OrderPreferences {
    private Prefs preferences;

    /**
     * Product identifiers for purchases; android.test.purchased is the platform's reserved test
     * product.
     */
    public static String disableAdMinuteSku = "disable_ad_minute";
    public static String testPurchaseSku = "android.test.purchased";
    public static String noAdsOneWeekSku = "no_ads_one_week";
    public static String noAdsOneMonthSku = "no_ads_one_month";
    public static String noAdsThreeMonthsSku = "no_ads_three_months";
    public static String noAdsSixMonthsSku = "no_ads_six_months";
    public static String rewardedVideoSku = "REWARDED_VIDEO";

    public OrderPreferences(Context context) {
        preferences = new Prefs(context);
    }

    /**
     * Held apart from the order keys, so setSubscriptionEnd changes it without touching the saved
     * order.
     */
    private String subscriptionKey = "subscription_key";

    private String orderKeyPref = "order_key";
    private String orderStartDatePref = "order_start_date";
    private String orderEndDatePref = "order_end_date";
    private String orderTypePref = "order_type";
    private String orderSaveFlagPref = "order_saved_flag";

    /**
     * Uses a default time zone calendar, so month steps clamp to month length: adding one MONTH to
     * a January 31 start gives the last day of February.
     */
    public static long addToTime(long startDate, int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(startDate));
        c.add(field, amount);
        return c.getTime().getTime();
    }

    /**
     * The current date text is mixed in, so two calls with the same arguments give different
     * results.
     */
    public static String md5WithTimestamp(String str, String timestamp) {
        String md5Original = str + (new Date()).toString() + timestamp;
        return Md5Crypt.md5Crypt(md5Original.getBytes());
    }

    /**
     * Unset fields fall back: an empty type becomes EMPTY, an empty start becomes now, and an
     * empty end takes getSubscriptionEnd, which is 0 when none was stored.
     */
    public Order getOrder() {
        String orderKey = preferences.getString(orderKeyPref);
        String orderType = preferences.getString(orderTypePref);
        if (orderType.isEmpty()) {
            orderType = "EMPTY";
        }
        String orderStartDate = preferences.getString(orderStartDatePref);
        long orderStart;
        if (orderStartDate.isEmpty()) {
            orderStart = (new Date()).getTime();
        } else {
            orderStart = Long.valueOf(orderStartDate);
        }
        String orderEndDate = preferences.getString(orderEndDatePref);
        long orderEnd = orderEndDate.isEmpty() ? getSubscriptionEnd() : Long.valueOf(orderEndDate);
        // Boolean.valueOf is true only for the text true in any letter case, so a missing flag
        // reads as false.
        boolean isOrderSaved = Boolean.valueOf(preferences.getString(orderSaveFlagPref));
        return new Order(orderKey, orderType, orderStart, orderEnd, isOrderSaved);
    }

    public void setSubscriptionEnd(long subscriptionEnd) {
        preferences.putString(subscriptionKey, String.valueOf(subscriptionEnd));
    }

    public void saveOrder(Order order) {
        preferences.putString(orderKeyPref, order.getOrderId());
        preferences.putString(orderTypePref, order.getOrderType());
        preferences.putString(orderStartDatePref, String.valueOf(order.getStartDate()));
        preferences.putString(orderEndDatePref, String.valueOf(order.getEndDate()));
        preferences.putString(orderSaveFlagPref, String.valueOf(order.isSaved()));
    }

    public void setOrderSaved(boolean isSaved) {
        preferences.putString(orderSaveFlagPref, String.valueOf(isSaved));
    }

    public String getOrderKey() {
        return preferences.getString(orderKeyPref);
    }

    public boolean isOrderSaved() {
        return Boolean.valueOf(preferences.getString(orderSaveFlagPref));
    }

    public long getSubscriptionEnd() {
        String subsEnd = preferences.getString(subscriptionKey);
        return subsEnd.isEmpty() ? 0 : Long.valueOf(subsEnd);
    }

    /**
     * Must be strictly later than now; an unset end reads as 0 and so counts as inactive.
     */
    public boolean isSubscriptionActive() {
        return getSubscriptionEnd() > (new Date()).getTime();
    }
}
