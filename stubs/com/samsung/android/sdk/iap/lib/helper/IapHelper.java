/*
 * Stand-in for Samsung's IAP SDK, which no package registry serves: only the members this app
 * calls. There is no Galaxy Store here, so it answers unpaid: nothing is owned and no payment
 * completes. Only a test may tell the current instance that a product is owned (reportOwned) or bought
 * (reportBought).
 */
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;

import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class IapHelper {

    private static IapHelper instance;
    private final Set<String> owned = new HashSet<String>();
    private final Set<String> bought = new HashSet<String>();

    HelperDefine.OperationMode mode;

    public static IapHelper getInstance(Context context) {
        if (instance == null) instance = new IapHelper();
        return instance;
    }

    public void setOperationMode(HelperDefine.OperationMode mode) {
        this.mode = mode;
    }

    /** Reports the owned products; productType is "all" for every kind. */
    public void getOwnedList(String productType, OnGetOwnedListListener listener) {
        listener.onGetOwnedProducts(new ArrayList<String>(owned));
    }

    /** A payment completes only for a product a test reported bought; it is then owned. */
    public void startPayment(String itemId, String passThroughParam, boolean showSuccessDialog, OnPaymentListener listener) {
        boolean completed = bought.contains(itemId);
        if (completed) owned.add(itemId);
        listener.onPayment(completed, itemId);
    }

    /** Ends this helper and what it was told; getInstance makes a new one. */
    public void dispose() {
        instance = null;
    }

    /** For tests only. */
    public void reportOwned(String itemId) {
        owned.add(itemId);
    }

    /** For tests only. */
    public void reportBought(String itemId) {
        bought.add(itemId);
    }
}
