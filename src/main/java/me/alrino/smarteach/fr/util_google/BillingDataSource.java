/*
 * Connects to Google Play Billing when constructed. Once setup succeeds, it queries the owned
 * in-app products and the subscriptions. Both query answers and live purchase updates go through
 * onPurchasesUpdated, and any purchased product from the known list sets the shared no-ads flag
 * and hides the Settings button.
 */
package me.alrino.smarteach.fr.util_google;

import android.app.Application;
import android.util.Log;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.alrino.smarteach.fr.Choice;
import me.alrino.smarteach.fr.Settings;

/**
 * Restores purchases from Google Play: once connected, it asks for the owned in-app products and
 * subscriptions, and a purchased known product disables ads.
 */
public class BillingDataSource implements BillingClientStateListener, PurchasesUpdatedListener, PurchasesResponseListener {

    static final String TAG = "BillingDataSource";

    final BillingClient billingClient;
    final List<String> knownSkus;

    /** No product here is consumed, so autoConsumeSkus is not kept. */
    public BillingDataSource(Application application, String[] inappSkus, String[] subsSkus, String[] autoConsumeSkus) {
        // The in-app and subscription lists are merged into one list, because the purchase
        // handling below does not care which kind was bought.
        knownSkus = new ArrayList<String>(Arrays.asList(inappSkus));
        knownSkus.addAll(Arrays.asList(subsSkus));
        billingClient = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build();
        // The connection finishes asynchronously, and its result arrives in
        // onBillingSetupFinished.
        billingClient.startConnection(this);
    }

    /** Asks for the owned products once the connection is ready; its setup asks otherwise. */
    public void refreshPurchasesAsync() {
        // Before the connection is ready this does nothing. A successful setup then calls it again
        // itself.
        if (!billingClient.isReady()) return;
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this);
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.d(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        // Any code other than OK, such as an unavailable billing service, is only logged, and no
        // purchases are queried.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) refreshPurchasesAsync();
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only logged here, and nothing in this class starts the connection again.
        Log.d(TAG, "onBillingServiceDisconnected");
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // Query answers share the live-update path, so restored and new purchases are handled the
        // same way.
        onPurchasesUpdated(billingResult, purchases);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A failed answer, or one with no purchase list, changes nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) return;
        for (Purchase purchase : purchases) {
            // Pending and other unfinished purchases are skipped, so only a completed payment
            // turns ads off.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            for (String sku : purchase.getSkus()) {
                if (knownSkus.contains(sku)) {
                    try {
                        // The flag is set before the button is touched. When Settings has never
                        // been opened, btnNoAds is null and the exception is swallowed, but the
                        // flag still sticks.
                        Choice.isAdsDisabled = true;
                        Settings.btnNoAds.setVisibility(View.GONE);
                    } catch (Exception e) {
                        //ignore exception
                    }
                    Log.d(TAG, "Ads disabled by " + sku);
                }
            }
        }
    }
}
