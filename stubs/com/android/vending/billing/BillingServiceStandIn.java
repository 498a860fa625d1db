// Stand-in for the Play store's in-app billing service (the phone's part): prices from its own catalogue, every buy unpaid.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BillingServiceStandIn extends IInAppBillingService.Stub {

    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String STORE_PACKAGE = "com.android.vending";

    protected static final int RESULT_OK = 0;
    protected static final int RESULT_BILLING_UNAVAILABLE = 3;
    protected static final int RESULT_ITEM_NOT_OWNED = 8;

    protected final Map<String, String> catalogue = new LinkedHashMap<>();

    public BillingServiceStandIn() {
        catalogue.put("no_ads_one_week", "$0.99");
        catalogue.put("no_ads_one_month", "$2.49");
        catalogue.put("no_ads_three_months", "$5.99");
        catalogue.put("no_ads_six_months", "$9.99");
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> skus = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (skus != null) {
            for (String sku : skus) {
                String price = catalogue.get(sku);
                if (price == null) {
                    continue;
                }
                try {
                    details.add(new JSONObject()
                            .put("productId", sku)
                            .put("type", type)
                            .put("price", price)
                            .put("title", sku)
                            .toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
        return result;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return RESULT_ITEM_NOT_OWNED;
    }
}
