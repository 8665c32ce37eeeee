package me.alrino.smarteach.fr.util_samsung;

import com.samsung.android.sdk.iap.lib.helper.IapHelper;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;

import java.util.List;

import me.alrino.smarteach.fr.iabSamsung;

/**
 * Receives the products the Galaxy Store reports owned: any owned product disables ads.
 */
public class OwnedListAdapter implements OnGetOwnedListListener {

    final iabSamsung iab;

    public OwnedListAdapter(iabSamsung iab, IapHelper iapHelper) {
        this.iab = iab;
    }

    @Override
    public void onGetOwnedProducts(List<String> ownedItemIds) {
        if (!ownedItemIds.isEmpty()) iab.setAdsDiabled(true);
    }
}
