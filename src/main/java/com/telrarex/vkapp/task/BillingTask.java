/*
 * Runs one in-app billing call off the main thread and passes its result Bundle back to the
 * PaymentActivity. The requestType chosen at construction picks the call: a product-details query
 * or a buy-intent request. The buy-intent request needs the sku and developerPayload given to the
 * longer constructor. If a progress dialog was set, it is dismissed when the call finishes,
 * whether or not a result came back.
 */
package com.telrarex.vkapp.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.telrarex.vkapp.PaymentActivity;

public class BillingTask extends AsyncTask<Bundle, Void, Bundle> {

  private PaymentActivity activity;
  private IInAppBillingService billingService;
  private ProgressDialog progressDialog;

  private String packageName;
  private String requestType;
  private String sku;
  private String developerPayload;

  public BillingTask(PaymentActivity activity, IInAppBillingService billingService,
      String packageName, String requestType) {
    this.activity = activity;
    this.billingService = billingService;
    this.packageName = packageName;
    this.requestType = requestType;
  }

  public BillingTask(PaymentActivity activity, IInAppBillingService billingService,
      String packageName, String requestType, String sku, String developerPayload) {
    this(activity, billingService, packageName, requestType);
    this.sku = sku;
    this.developerPayload = developerPayload;
  }

  @Override
  protected Bundle doInBackground(Bundle... bundles) {
    return runRequest(bundles);
  }

  /**
   * Uses billing API version 3 and the inapp item type. The details query needs a query Bundle in
   * bundles[0], which is cloned before sending. Returns null on a RemoteException or an unknown
   * requestType.
   */
  protected Bundle runRequest(Bundle... bundles) {
    try {
      if ("GET_SKU".equals(requestType)) {
        return billingService.getSkuDetails(3, packageName, "inapp", (Bundle) bundles[0].clone());
      } else if ("BUY_SKU".equals(requestType)) {
        return billingService.getBuyIntent(3, packageName, sku, "inapp", developerPayload);
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    }

    return null;
  }

  @Override
  protected void onPostExecute(Bundle bundle) {
    handleResult(bundle);
  }

  public void setProgressDialog(ProgressDialog progressDialog) {
    this.progressDialog = progressDialog;
  }

  protected void handleResult(Bundle bundle) {
    super.onPostExecute(bundle);

    if (progressDialog != null) {
      progressDialog.dismiss();
    }

    // A null result triggers no activity callback.
    if (bundle != null) {
      if ("GET_SKU".equals(requestType)) {
        activity.onSkuDetailsLoaded(bundle);
      } else if ("BUY_SKU".equals(requestType)) {
        activity.onBuyIntentReceived(bundle);
      }
    }
  }
}
