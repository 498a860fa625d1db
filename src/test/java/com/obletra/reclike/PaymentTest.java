/*
 * Robolectric tests for the payment screen, reached by clicking the payment item in the feed's
 * menu. Each test gets its screen from openPayment and then checks what the buttons leave behind:
 * toasts, OrderPreferences state, the visibility of the your-subscriptions label and any started
 * activity. The last test writes a profile, an order and a subscription end before opening the
 * screen, so it covers how the screen treats state that is already saved.
 */
package com.obletra.reclike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;

import com.telrarex.vkapp.AppResources;
import com.telrarex.vkapp.PaymentActivity;
import com.telrarex.vkapp.model.Order;
import com.telrarex.vkapp.util.OrderPreferences;
import com.telrarex.vkapp.util.ProfileStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends AppHarness {

    /**
     * Passes the feed to follow after the menu click, and uses what follow returns as the payment
     * screen; every test in this class enters the screen this way.
     */
    private PaymentActivity openPayment() {
        MainActivity feed = startApp();
        feed.findViewById(AppResources.IdRes.menu_item_payment).performClick();
        return follow(feed);
    }

    private RadioButton option(PaymentActivity payment, int id) {
        return (RadioButton) payment.findViewById(id);
    }

    @Test
    public void offersPricesBuyEndsUnpaidAndBackCloses() {
        PaymentActivity payment = openPayment();
        RadioButton week = option(payment, AppResources.IdRes.payment_option_one_week);
        // The price options start out disabled, so the price assertions wait until the one-week
        // option is enabled.
        waitFor(week::isEnabled);
        // The whole one-week label is compared with the formatted string resource; the other
        // options are only checked by the price that ends their label.
        assertEquals(app.getString(AppResources.StringRes.payment_sub_one_week_label, "$0.99"), week.getText().toString());
        assertTrue(option(payment, AppResources.IdRes.payment_option_one_month).getText().toString().endsWith("$2.49"));
        assertTrue(option(payment, AppResources.IdRes.payment_option_three_months).getText().toString().endsWith("$5.99"));
        RadioButton six = option(payment, AppResources.IdRes.payment_option_six_months);
        assertTrue(six.isEnabled() && six.getText().toString().endsWith("$9.99"));

        six.performClick();
        payment.findViewById(AppResources.IdRes.payment_pay_btn).performClick();
        // The purchase ends in the payment_error toast, and this waits for it before checking that
        // no subscription became active.
        waitFor(() -> app.getString(AppResources.StringRes.payment_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new OrderPreferences(app).isSubscriptionActive());
        assertEquals(View.GONE, payment.findViewById(AppResources.IdRes.payment_your_subs_label).getVisibility());
        // Null means the failed purchase started no further activity.
        assertNull(shadowOf(payment).getNextStartedActivity());
        payment.findViewById(AppResources.IdRes.navigation_back).performClick();
        assertTrue(payment.isFinishing());
    }

    @Test
    public void rewardedVideoGrantsNothingAndTitleCloses() {
        PaymentActivity payment = openPayment();
        // The short-time option is checked by default, so the pay click below asks for a rewarded
        // video rather than a purchase.
        assertTrue(option(payment, AppResources.IdRes.payment_option_short_time).isChecked());
        payment.findViewById(AppResources.IdRes.payment_pay_btn).performClick();
        // Only the loading toast appears; the subscription stays inactive and the label stays
        // hidden, so the click grants nothing.
        assertEquals(app.getString(AppResources.StringRes.payment_rewarded_ad_loading), ShadowToast.getTextOfLatestToast());
        assertFalse(new OrderPreferences(app).isSubscriptionActive());
        assertEquals(View.GONE, payment.findViewById(AppResources.IdRes.payment_your_subs_label).getVisibility());
        payment.findViewById(AppResources.IdRes.payment_title).performClick();
        assertTrue(payment.isFinishing());
    }

    @Test
    public void serverRefusalEndsUnsavedLocalSubscriptionAndStoredOrderIsSent() {
        ProfileStorage profiles = new ProfileStorage(app);
        profiles.saveProfile(profiles.createProfile("reader@example.com"));
        OrderPreferences orders = new OrderPreferences(app);
        long now = System.currentTimeMillis();
        // The order and the subscription end are both one day ahead (86400000 ms = 24 h). The last
        // constructor argument is false, and the test then waits for isOrderSaved to become true
        // once the screen opens.
        orders.saveOrder(new Order("GPA.1234", OrderPreferences.noAdsOneWeekSku, now, now + 86400000L, false));
        orders.setSubscriptionEnd(now + 86400000L);

        PaymentActivity payment = openPayment();
        waitFor(orders::isOrderSaved);
        assertEquals(View.GONE, payment.findViewById(AppResources.IdRes.payment_your_subs_label).getVisibility());
        // The subscription that was set to run for another day is no longer active after the
        // screen handles the order.
        assertFalse(orders.isSubscriptionActive());
    }
}
