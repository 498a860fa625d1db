package com.android.vending.billing;

import android.os.Bundle;

/**
 * The store's in-app billing service, with the calls the payment screen makes.
 */
interface IInAppBillingService {
    Bundle getSkuDetails(int apiVersion, String packageName, String type, in Bundle skusBundle);

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload);

    int consumePurchase(int apiVersion, String packageName, String purchaseToken);
}
