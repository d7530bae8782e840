/*
 * Wraps a BillingClient for a single in-app product whose SKU is the no_ad_sku string resource.
 * setupBilling starts the client and, once setup succeeds, queries the inventory to set the
 * purchased flag and call the callback. launchPurchase starts a purchase whose listener sets the
 * same flag and calls the same callback. consumePurchase queries the inventory, consumes the owned
 * product, and finishes the activity on success. dispose releases the client and sets it to null,
 * which later results check.
 */
package com.renvator.app.algnote.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.renvator.app.algnote.R;
import com.renvator.app.algnote.registry.Article;
import com.renvator.app.algnote.registry.BillingClient;
import com.renvator.app.algnote.registry.BillingResult;
import com.renvator.app.algnote.registry.Catalog;

public class PurchaseManager {

    private BillingClient billingClient;
    private Activity activity;
    private PurchaseCallback callback;
    /**
     * False until an inventory query finds the SKU or a matching purchase succeeds.
     */
    private boolean purchased = false;

    public PurchaseManager(Activity activity, PurchaseCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.billingClient = new BillingClient(activity, activity.getString(R.string.public_key));
    }

    public boolean isPurchased() {
        return purchased;
    }

    /**
     * Returns false once dispose has cleared the client; otherwise it returns the inverse of the
     * client's own result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return billingClient != null && !billingClient.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * On a failed query nothing changes and the callback is not called; on success purchased
     * reflects whether the SKU is in the inventory.
     */
    BillingClient.QueryInventoryListener queryListener = new BillingClient.QueryInventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult billingResult, Catalog inventory) {

            if (billingResult.isFailure()) {

            } else {
                purchased = inventory.hasArticle(getSku());
                callback.onDone();
            }
        }
    };

    public void setupBilling() {
        // The inventory query runs only after setup reports success; a failed setup is only
        // logged.
        billingClient.startSetup(new BillingClient.SetupListener() {
            @Override
            public void onSetupFinished(BillingResult billingResult) {
                if (billingResult.isSuccess()) {
                    Log.d("IAP", "Setting up In-app Billing successfully: " + billingResult);
                    try {
                        billingClient.queryInventoryAsync(queryListener);
                    } catch (BillingClient.BillingException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d("IAP", "Problem setting up In-app Billing: " + billingResult);
                }
            }
        });
    }

    /**
     * The steps are chained through listeners: the inventory query comes first, consumption only
     * if the SKU is owned, and finishing the activity only after consumption succeeds.
     */
    public void consumePurchase() {
        final BillingClient.ConsumeListener consumeListener = new BillingClient.ConsumeListener() {
            @Override
            public void onConsumeFinished(Article article, BillingResult billingResult) {
                if (billingResult.isSuccess()) {
                    activity.finish();
                    Toast.makeText(activity, "Done!", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, "Can't process consume. Message: " + billingResult.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        };

        final BillingClient.QueryInventoryListener inventoryListener = new BillingClient.QueryInventoryListener() {
            @Override
            public void onQueryInventoryFinished(BillingResult billingResult, Catalog inventory) {
                if (billingResult.isFailure()) {
                    Toast.makeText(activity, "Can't process query. Message: " + billingResult.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    try {
                        String sku = getSku();
                        if (inventory.hasArticle(sku)) {
                            billingClient.consumeAsync(inventory.getArticle(getSku()), consumeListener);
                        } else {
                            Toast.makeText(activity, "You did not purchase " + sku, Toast.LENGTH_LONG).show();
                        }
                    } catch (BillingClient.BillingException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        try {
            billingClient.queryInventoryAsync(inventoryListener);
        } catch (BillingClient.BillingException e) {
            e.printStackTrace();
        }
    }

    /**
     * setupBilling, consumePurchase and launchPurchase use billingClient without a null check, so
     * they must not be called after this. An exception from dispose is ignored.
     */
    public void dispose() {
        if (billingClient != null) {
            try {
                billingClient.dispose();
            } catch (BillingClient.BillingException e) {
            }
        }
        billingClient = null;
    }

    BillingClient.PurchaseListener purchaseFinishedListener = new BillingClient.PurchaseListener() {
        @Override
        public void onPurchaseFinished(BillingResult result, Article purchase) {
            // A purchase result that arrives after dispose is dropped.
            if (billingClient == null) {
                return;
            }
            if (result.isFailure()) {
                Toast.makeText(activity, "Can't process purchase. Message: " + result.getMessage(), Toast.LENGTH_LONG).show();
            } else if (purchase.getName().equals(getSku())) {
                Toast.makeText(activity, "Thank you!", Toast.LENGTH_SHORT).show();
                purchased = true;
                callback.onDone();
            }
        }
    };

    public void launchPurchase() {
        try {
            billingClient.launchPurchaseFlow(activity, getSku(), 10001, purchaseFinishedListener, "");
        } catch (BillingClient.BillingException e) {
            Log.d("IAP", "launchPurchaseFlow error");
        }
    }

    /**
     * The SKU is read from resources on each call, so it needs the activity the manager was built
     * with.
     */
    public String getSku() {
        return activity.getString(R.string.no_ad_sku);
    }

    /**
     * onDone is called after a successful inventory query and after a matching purchase;
     * isPurchased then gives the current state.
     */
    public interface PurchaseCallback {
        void onDone();
    }
}
