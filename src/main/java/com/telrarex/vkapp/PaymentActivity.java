/*
 * Lets the user remove ads for a period, either by watching a rewarded video or by buying one of
 * four in-app SKUs through the Play billing service, and records the resulting subscription end.
 * onCreate wires the views, resolves the account profile, binds the billing service and installs
 * the click handlers. Once the service connects, a GET_SKU task fetches prices, and
 * onSkuDetailsLoaded uses them to label and enable the paid options. A paid click runs a BUY_SKU
 * task and remembers the expected SKU and payload; onBuyIntentReceived launches the purchase UI,
 * and onActivityResult checks the returned purchase against those pending values before
 * activateSku extends the subscription. A video reward goes straight to activateSubscription, and
 * both paths finish by refreshing the label through onSubscriptionUpdated.
 */
package com.telrarex.vkapp;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.Pinkamena;
import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.telrarex.base.util.DateUtils;
import com.telrarex.vkapp.activity.SubscriptionActivity;
import com.telrarex.vkapp.model.Order;
import com.telrarex.vkapp.model.Profile;
import com.telrarex.vkapp.task.BillingTask;
import com.telrarex.vkapp.util.OrderPreferences;
import com.telrarex.vkapp.util.ProfileStorage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends SubscriptionActivity {

    /**
     * Holds the subscription end, the saved orders and the SKU names; every activation and label
     * refresh reads or writes it.
     */
    private OrderPreferences subscriptionHelper;
    private ProfileStorage profileStore;
    /**
     * Stays null until onServiceConnected assigns it, and goes back to null when the service
     * disconnects.
     */
    private IInAppBillingService billingService;

    private String appId;
    private TextView titleText;
    private ImageView backButton;
    private TextView yourSubsLabel;
    private RadioButton shortTimeOption;
    private RewardedVideoAd rewardedVideoAd;
    private RadioButton oneWeekOption;
    private RadioButton oneMonthOption;
    private RadioButton threeMonthsOption;
    private RadioButton sixMonthsOption;
    private Button payButton;
    /**
     * True from the moment a rewarded-ad load starts until the listener reports loaded or failed,
     * so repeated pay clicks don't start overlapping loads.
     */
    private boolean rewardLoading;

    /**
     * The SKU and payload of the purchase in flight, compared against the returned purchase data
     * in onActivityResult; resetPendingPurchase keeps them non-null so those equals calls work
     * even before any purchase.
     */
    private String pendingSku;
    private String pendingPayload;

    private class PaymentRewardListener implements RewardedVideoAdListener {
        @Override
        public void onRewarded(RewardItem item) {
            // Only a reward whose type matches disableAdMinuteSku and whose amount is positive
            // extends the subscription; the reward amount is passed on as the amount, with
            // calendar field code 12.
            if (OrderPreferences.disableAdMinuteSku.equals(item.getType())) {
                if (item.getAmount() > 0) {
                    // The reward has no store order, so rewardedVideoSku serves as both the order
                    // id and the order type; onSubscriptionUpdated later recognises it through the
                    // order key.
                    activateSubscription(12, item.getAmount(), OrderPreferences.rewardedVideoSku,
                            OrderPreferences.rewardedVideoSku);
                }
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {}

        @Override
        public void onRewardedVideoAdClosed() {}

        @Override
        public void onRewardedVideoAdFailedToLoad(int arg0) {
            // Clearing the flag lets the next pay click try a fresh load.
            rewardLoading = false;
            showShortToast(getString(AppResources.StringRes.payment_rewarded_ad_loading_fail));
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            rewardLoading = false;
            Pinkamena.DianePie();
        }

        @Override
        public void onRewardedVideoAdOpened() {}

        @Override
        public void onRewardedVideoStarted() {}
    }

    // Extends the subscription end by the given amount of a calendar field
    private void activateSubscription(int calendarField, int amount, String orderId, String sku) {
        long currentTime = new Date().getTime();
        long subsubscriptionEnd = currentTime;
        if (subscriptionHelper.isSubscriptionActive()) {
            subsubscriptionEnd = subscriptionHelper.getSubscriptionEnd();
        }
        long newEnd = OrderPreferences.addToTime(subsubscriptionEnd, calendarField, amount);
        subscriptionHelper.setSubscriptionEnd(newEnd);
        Order order = new Order();
        order.setOrderId(orderId);
        order.setOrderType(sku);
        order.setStartDate(subsubscriptionEnd);
        order.setEndDate(newEnd);
        subscriptionHelper.saveOrder(order);
        sendUnsavedOrder(appId, profileStore.loadProfile());
        onSubscriptionUpdated();
    }

    /**
     * Maps each paid SKU to a field code and amount: code 6 with 7 for the one-week SKU, and code
     * 2 with 1, 3 or 6 for the month SKUs. An unknown SKU activates nothing.
     */
    private void activateSku(String sku, String orderId) {
        if (OrderPreferences.noAdsOneWeekSku.equals(sku)) {
            activateSubscription(6, 7, orderId, sku);
        } else if (OrderPreferences.noAdsOneMonthSku.equals(sku)) {
            activateSubscription(2, 1, orderId, sku);
        } else if (OrderPreferences.noAdsThreeMonthsSku.equals(sku)) {
            activateSubscription(2, 3, orderId, sku);
        } else if (OrderPreferences.noAdsSixMonthsSku.equals(sku)) {
            activateSubscription(2, 6, orderId, sku);
        }
    }

    private void showAccountPicker(final List<String> accounts) {
        // A dialog cannot be shown for an activity that is already finishing, so the picker is
        // skipped in that case.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(AppResources.StringRes.profile_select_account_title));
        ListView accountsList = new ListView(this);
        ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                        android.R.id.text1, accounts);
        accountsList.setAdapter(arrayAdapter);
        builder.setView(accountsList);
        // Both the cancel button and a back-press cancel close the whole screen, so the user can't
        // stay here without choosing an account.
        builder.setPositiveButton(AppResources.StringRes.dialog_cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        final AlertDialog dialog = builder.create();

        accountsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the single-account path in resolveProfile, the chosen profile is saved
                // before its subscription is fetched.
                Profile profile = profileStore.createProfile(accounts.get(position));
                profileStore.saveProfile(profile);
                fetchSubscription(appId, profile);
                // dismiss does not fire the cancel listener, so picking an account closes only the
                // dialog and not the activity.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void resolveProfile() {
        Profile profile = profileStore.loadProfile();
        // With no saved profile, the account count decides the path: none shows an error toast,
        // exactly one is used directly without being saved, and several open the picker.
        if (profile == null) {
            List<String> accounts = profileStore.getAccounts();
            if (accounts.isEmpty()) {
                showShortToast(getString(AppResources.StringRes.profile_account_error));
            } else if (accounts.size() == 1) {
                Profile prof = profileStore.createProfile(accounts.get(0));
                fetchSubscription(appId, prof);
            } else {
                showAccountPicker(accounts);
            }
        } else {
            fetchSubscription(appId, profile);
            // A known profile also gets a chance to send any orders that were not yet sent.
            sendUnsavedOrder(appId, profile);
        }
    }

    private void loadRewardedAd() {
        RewardedVideoAd ad = rewardedVideoAd;
        String unitId = getString(AppResources.StringRes.admob_rewarded_key);
        AdRequest request = new AdRequest.Builder().build();
        Pinkamena.DianePie();
        // Marks a load as in progress so the pay handler won't start another one until the
        // listener clears the flag.
        rewardLoading = true;
    }

    private void resetPendingPurchase() {
        // Sets both values to a marker instead of null, so a repeated or stray purchase result no
        // longer matches a real SKU and payload.
        pendingSku = "just_nothing";
        pendingPayload = "just_nothing";
    }

    private void setupClickListeners() {
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The short-time option is paid for with a rewarded video rather than a purchase,
                // and this branch always returns, so the billing code below never runs for it.
                if (shortTimeOption.isEnabled() && shortTimeOption.isChecked()) {
                    if (rewardedVideoAd.isLoaded()) {
                        Pinkamena.DianePie();
                    } else {
                        showShortToast(getString(AppResources.StringRes
                                .payment_rewarded_ad_loading));
                        if (!rewardLoading) {
                            loadRewardedAd();
                        }
                    }
                    return;
                }

                String sku = null;
                // Each paid option counts only while it is enabled, which happens only after
                // onSkuDetailsLoaded has found a price for it; with no enabled, checked option,
                // sku stays null and the click does nothing.
                if (oneWeekOption.isEnabled() && oneWeekOption.isChecked()) {
                    sku = OrderPreferences.noAdsOneWeekSku;
                } else if (oneMonthOption.isEnabled() && oneMonthOption.isChecked()) {
                    sku = OrderPreferences.noAdsOneMonthSku;
                } else if (threeMonthsOption.isEnabled() && threeMonthsOption.isChecked()) {
                    sku = OrderPreferences.noAdsThreeMonthsSku;
                } else if (sixMonthsOption.isEnabled() && sixMonthsOption.isChecked()) {
                    sku = OrderPreferences.noAdsSixMonthsSku;
                }

                if (sku != null) {
                    // The payload comes from OrderPreferences.md5WithTimestamp over the package
                    // name and SKU; the same value is checked against the developerPayload in
                    // onActivityResult.
                    String payload = OrderPreferences.md5WithTimestamp(getPackageName(), sku);

                    BillingTask buyTask = new BillingTask(PaymentActivity.this, billingService,
                            getPackageName(), "BUY_SKU", sku, payload);
                    // The pending values are stored before the task starts so that the later
                    // purchase result has something to compare against.
                    pendingSku = sku;
                    pendingPayload = payload;

                    ProgressDialog buyProgress = new ProgressDialog(PaymentActivity.this);
                    buyProgress.setTitle(AppResources.StringRes.payment_buy_subscription);
                    buyProgress.show();

                    buyTask.setProgressDialog(buyProgress);
                    buyTask.execute();
                }
            }
        });
    }

    private void bindBillingService() {
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package restricts the bind to the Play Store service, since Android requires
        // explicit service intents from version 5.0 on.
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Lists the four paid SKUs under the ITEM_ID_LIST key for the GET_SKU task; the rewarded-video
     * option has no store SKU and is not included.
     */
    private Bundle buildSkuBundle() {
        ArrayList<String> skuList = new ArrayList<String>();
        skuList.add(OrderPreferences.noAdsOneWeekSku);
        skuList.add(OrderPreferences.noAdsOneMonthSku);
        skuList.add(OrderPreferences.noAdsThreeMonthsSku);
        skuList.add(OrderPreferences.noAdsSixMonthsSku);
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
        return querySkus;
    }

    @Override
    public void onSubscriptionUpdated() {
        // When the active order came from a rewarded video, the one-month option is pre-checked,
        // so a user who watched a video is offered that paid option next.
        if (subscriptionHelper.isSubscriptionActive()) {
            if (OrderPreferences.rewardedVideoSku.equals(subscriptionHelper.getOrderKey())) {
                oneMonthOption.setChecked(true);
            }
            yourSubsLabel.setVisibility(View.VISIBLE);
            yourSubsLabel.setText(getString(AppResources.StringRes.payment_your_subs_label,
                    DateUtils.formatMillis(subscriptionHelper.getSubscriptionEnd())));
        } else {
            yourSubsLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Reads a getSkuDetails-style bundle: only RESPONSE_CODE 0 with a non-null DETAILS_LIST is
     * used. Each entry's productId picks the option whose text gets the price and which becomes
     * enabled; other product ids are ignored.
     */
    public void onSkuDetailsLoaded(Bundle skuDetails) {
        int response = skuDetails.getInt("RESPONSE_CODE");
        if (response == 0) {
            ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
            if (responseList != null) {
                for (String thisResponse : responseList) {
                    try {
                        JSONObject object = new JSONObject(thisResponse);
                        String sku = object.getString("productId");
                        String price = object.getString("price");
                        if (OrderPreferences.noAdsOneWeekSku.equals(sku)) {
                            oneWeekOption.setText(getString(
                                    AppResources.StringRes.payment_sub_one_week_label, price));
                            oneWeekOption.setEnabled(true);
                        } else if (OrderPreferences.noAdsOneMonthSku.equals(sku)) {
                            oneMonthOption.setText(getString(
                                    AppResources.StringRes.payment_sub_one_month_label, price));
                            oneMonthOption.setEnabled(true);
                        } else if (OrderPreferences.noAdsThreeMonthsSku.equals(sku)) {
                            threeMonthsOption.setText(getString(
                                    AppResources.StringRes.payment_sub_three_months_label, price));
                            threeMonthsOption.setEnabled(true);
                        } else if (OrderPreferences.noAdsSixMonthsSku.equals(sku)) {
                            sixMonthsOption.setText(getString(
                                    AppResources.StringRes.payment_sub_six_months_label, price));
                            sixMonthsOption.setEnabled(true);
                        }
                    } catch (JSONException e) {
                        // A malformed entry is skipped on its own, and the remaining entries are
                        // still processed.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void showPaymentError() {
        showLongToast(getString(AppResources.StringRes.payment_error));
    }

    public void onBuyIntentReceived(Bundle buyIntentBundle) {
        // A missing code defaults to -10, which falls into the error branch.
        int response = buyIntentBundle.getInt("RESPONSE_CODE", -10);
        PendingIntent pI = buyIntentBundle.getParcelable("BUY_INTENT");

        if (response == 0 && pI != null) {
            try {
                // Request code 4523 must match the check in onActivityResult, which is the only
                // place the purchase result is handled.
                startIntentSenderForResult(pI.getIntentSender(), 4523,
                        new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
            } catch (IntentSender.SendIntentException e) {
                showPaymentError();
                e.printStackTrace();
            }
        } else if (response == 7) {
            try {
                // Item already owned: consume it
                billingService.consumePurchase(3, getPackageName(),
                        "inapp:" + getPackageName() + ":" + OrderPreferences.testPurchaseSku);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            showPaymentError();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4523) {
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            // The Activity result must be RESULT_OK and the extra RESPONSE_CODE must be 0; a
            // missing extra also counts as 0.
            if (resultCode == RESULT_OK && responseCode == 0) {
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                if (purchaseData != null && dataSignature != null) {
                    try {
                        JSONObject purchaseDataJson = new JSONObject(purchaseData);
                        String orderId = purchaseDataJson.getString("orderId");
                        String productId = purchaseDataJson.getString("productId");
                        String packageName = purchaseDataJson.getString("packageName");
                        String payload = purchaseDataJson.getString("developerPayload");
                        String purchaseToken = purchaseDataJson.getString("purchaseToken");
                        try {
                            // Accepts the purchase only if the package matches this app, the order
                            // id starts with "GPA.", and both the product id and the payload equal
                            // the values stored when the purchase began. Any mismatch shows an
                            // error and grants nothing.
                            if (getPackageName().equals(packageName) &&
                                    orderId.startsWith("GPA.") &&
                                    pendingSku.equals(productId) &&
                                    pendingPayload.equals(payload)) {
                                activateSku(productId, orderId);
                                // Resetting after activation means a second delivery of the same
                                // result fails the pending checks instead of extending the
                                // subscription twice.
                                resetPendingPurchase();
                                showLongToast(getString(AppResources.StringRes.payment_thank_you));
                            } else {
                                showPaymentError();
                            }
                        } catch (Exception e) {
                            showPaymentError();
                            e.printStackTrace();
                        } finally {
                            try {
                                // Runs in finally, so the purchase is consumed whether it was
                                // accepted, rejected or threw, which leaves the SKU buyable again.
                                billingService.consumePurchase(3, getPackageName(), purchaseToken);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showPaymentError();
                    }
                }
            } else {
                showPaymentError();
            }
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Prices are requested as soon as the service is available, behind a progress dialog
            // that is handed to the task.
            billingService = IInAppBillingService.Stub.asInterface(service);
            BillingTask skuTask = new BillingTask(PaymentActivity.this, billingService,
                    getPackageName(), "GET_SKU");
            ProgressDialog detailsProgress = new ProgressDialog(PaymentActivity.this);
            detailsProgress.setTitle(AppResources.StringRes.payment_load_available_subs);
            detailsProgress.show();
            skuTask.setProgressDialog(detailsProgress);
            skuTask.execute(buildSkuBundle());
        }

        public void onServiceDisconnected(ComponentName className) {
            // Clearing the reference here also makes onDestroy skip unbindService.
            billingService = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.payment);

        Intent intent = getIntent();
        appId = intent.getStringExtra("app_id");

        profileStore = new ProfileStorage(getApplicationContext());
        subscriptionHelper = new OrderPreferences(getApplicationContext());

        titleText = (TextView) findViewById(AppResources.IdRes.payment_title);
        backButton = (ImageView) findViewById(AppResources.IdRes.navigation_back);
        yourSubsLabel = (TextView) findViewById(AppResources.IdRes.payment_your_subs_label);
        shortTimeOption = (RadioButton) findViewById(AppResources.IdRes.payment_option_short_time);
        // The rewarded-video option starts enabled and checked, so it is the default choice before
        // any prices load.
        shortTimeOption.setEnabled(true);
        shortTimeOption.setChecked(true);
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(new PaymentRewardListener());
        oneWeekOption = (RadioButton) findViewById(AppResources.IdRes.payment_option_one_week);
        oneMonthOption = (RadioButton) findViewById(AppResources.IdRes.payment_option_one_month);
        threeMonthsOption = (RadioButton) findViewById(AppResources.IdRes.payment_option_three_months);
        sixMonthsOption = (RadioButton) findViewById(AppResources.IdRes.payment_option_six_months);

        // resolveProfile and onSubscriptionUpdated use only views assigned above, which is why
        // they can run before payButton is looked up.
        resolveProfile();
        onSubscriptionUpdated();

        payButton = (Button) findViewById(AppResources.IdRes.payment_pay_btn);

        bindBillingService();
        // Must come after payButton is assigned, because the listener is set on it directly.
        setupClickListeners();
        // Sets the pending values to non-null markers before any purchase result can arrive.
        resetPendingPurchase();
    }

    @Override
    public void onDestroy() {
        // The rewarded ad instance is tied to this activity and is destroyed here; the service is
        // unbound only while a connection is still recorded.
        rewardedVideoAd.destroy(this);
        super.onDestroy();
        if (billingService != null) {
            unbindService(serviceConnection);
        }
    }

    @Override
    public void onPause() {
        // Pause and resume are forwarded to the rewarded ad in step with the activity lifecycle.
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        rewardedVideoAd.resume(this);
        super.onResume();
    }

}
