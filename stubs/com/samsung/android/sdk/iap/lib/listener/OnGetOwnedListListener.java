/*
 * Stand-in for Samsung's IAP SDK, which no package registry serves. See IapHelper.
 */
package com.samsung.android.sdk.iap.lib.listener;

import java.util.List;

public interface OnGetOwnedListListener {
    void onGetOwnedProducts(List<String> ownedItemIds);
}
