/*
 * Stand-in for Samsung's IAP SDK, which no package registry serves. See IapHelper.
 */
package com.samsung.android.sdk.iap.lib.listener;

public interface OnPaymentListener {
    void onPayment(boolean completed, String itemId);
}
