/*
 * Sells the ad-removal subscription through the Play Billing client and turns ads off once a
 * purchase result comes back. The constructor only builds the client, so a caller must then call
 * startConnectionWithGooglePlay. A successful setup queries the single subscription SKU, and each
 * product returned opens the purchase screen at once through updateUiAndDisplayProducts. The
 * outcome arrives asynchronously in onPurchasesUpdated, which acknowledges purchased items through
 * handlePurchase or shows the response code as a toast. Every step uses the stored activity for
 * toasts and for launching the flow, while purchaseRestore works separately through
 * BillingDataSource.
 */
package me.alrino.smarteach.fr;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.alrino.smarteach.fr.util_google.BillingDataSource;

/**
 * Registered as the client's purchases listener in setUpBillingClient, so every purchase result
 * reaches onPurchasesUpdated on this object.
 */
public class iabGoogle implements PurchasesUpdatedListener {

     /**
      * Built once in the constructor; every query, launch and acknowledge call goes through it, so
      * it has to be connected before products are queried.
      */
     BillingClient billingClient;

    static final int RC_REQUEST = 10111;
    static final String SKU_REMOVE_ADS_OLD = "me.alrino.smarteach.fr.noads";
    /**
     * The only SKU queried and launched, and it is queried as a subscription; SKU_REMOVE_ADS_OLD
     * is used only in purchaseRestore.
     */
    static final String SKU_REMOVE_ADS = "me.alrino.smarteach.fr.1y";
    static final String TAG = "iabGoogle";

    public static String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    String payload = "YOUR_DEVELOPER_PAYLOAD";
    Activity activity;

    public iabGoogle(Activity activity) {
        this.activity = activity;
        // Only builds the client; no connection is opened here.
        setUpBillingClient();
    }

    public void setUpBillingClient() {
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this).enablePendingPurchases()
                .build();


    }

    public void startConnectionWithGooglePlay() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a successful setup goes on to fetch products; any other response code ends
                // here without a log line or a message.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "onBillingSetupFinished: Success");
                    queryToFindProducts();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Reconnects right away by starting a new connection, then logs and shows a
                // failure toast.
                startConnectionWithGooglePlay();
                Log.d(TAG, "onBillingServiceDisconnected: Not Connected");
                Toast.makeText(activity, "Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void purchaseRestore() {

        // Passes the old SKU in the first array, the current subscription SKU in the second and an
        // empty third array, then asks for an asynchronous refresh; nothing here reads the result.
        BillingDataSource billingDataSource = new BillingDataSource(
                activity.getApplication(),
                new String[]{SKU_REMOVE_ADS_OLD},
                new String[]{SKU_REMOVE_ADS},
                new String[]{}
        );
        billingDataSource.refreshPurchasesAsync();

    }

    public void queryToFindProducts()

    {
        List<String> skuList = new ArrayList<String>();
        skuList.add(SKU_REMOVE_ADS);

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();

        // The one-element list holding SKU_REMOVE_ADS is looked up with the SUBS type.
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);

        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                // Because of &&, requireNonNull runs only after an OK code and throws if an OK
                // response carries a null list; an empty list takes the error branch.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && !Objects.requireNonNull(list).isEmpty()) {
                    Log.d(TAG, "onSkuDetailsResponse: Successfully Fetch All the Products");

                    for (SkuDetails skuDetails : list) {
                        // Each returned product opens the purchase screen immediately, so a
                        // successful query starts the buy flow with no further tap.
                        updateUiAndDisplayProducts(skuDetails);
                    }
                } else {
                    Toast.makeText(activity, "Error in Fetching Products", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onSkuDetailsResponse: Error in Fetching Products" + billingResult.getDebugMessage() + billingResult.getResponseCode());
                }
            }
        });
    }

    private void updateUiAndDisplayProducts(SkuDetails skuDetails) {
        BillingFlowParams params = BillingFlowParams.newBuilder().
                setSkuDetails(skuDetails).build();
        // This code only says whether the screen could be opened; the purchase outcome arrives
        // later in onPurchasesUpdated, and codes not listed below are ignored.
        int response = billingClient.launchBillingFlow(activity, params).getResponseCode();
        if (response == BillingClient.BillingResponseCode.OK) {
            Log.d(TAG, "updateUiAndDisplayProducts: OK");
        } else if (response == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            Log.d(TAG, "updateUiAndDisplayProducts: Billing Unavailable");
        } else if (response == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            Log.d(TAG, "updateUiAndDisplayProducts: Developer Error");
        } else if (response == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d(TAG, "updateUiAndDisplayProducts: User Cancelled");
        } else if (response == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
            Toast.makeText(activity, "Service Unavailable", Toast.LENGTH_SHORT).show();
        }
    }

    void handlePurchase(Purchase purchase) {
        // Pending and other states are skipped, and already-acknowledged purchases are left alone,
        // so a repeated delivery sends no second acknowledgement.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        // The acknowledgement result is only logged; neither success nor failure
                        // changes any state here.
                        int response = billingResult.getResponseCode();
                        String debugMessage = billingResult.getDebugMessage();
                        Log.d(TAG, "handlePurchase: " + response);
                        Log.d(TAG, "handlePurchase: " + debugMessage);
                    }
                });
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        // OK with a list sends each purchase to handlePurchase; this branch does not itself change
        // the ads flag.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(activity, "You Have not subscribed", Toast.LENGTH_SHORT).show();
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Toast.makeText(activity, "OK", Toast.LENGTH_SHORT).show();
            // Any exception from these static accesses, such as the one thrown when the button is
            // null, is swallowed so that the log line still runs.
            try {
                Choice.isAdsDisabled = true;
                Settings.btnNoAds.setVisibility(View.GONE);
            }
            catch (Exception e)
            {
                //ignore exception
            }
            Log.d(TAG, "Ads disabling changed on main form");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            Toast.makeText(activity, "Billing Unavailable", Toast.LENGTH_SHORT).show();
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            Toast.makeText(activity, "Developer Error", Toast.LENGTH_SHORT).show();
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
            Toast.makeText(activity, "Service Unavailbale", Toast.LENGTH_SHORT).show();
        }
    }

}
