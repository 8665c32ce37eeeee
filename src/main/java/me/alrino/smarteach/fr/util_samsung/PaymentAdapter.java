/*
 * Listens for the Galaxy Store's payment result and reports a completed payment to the iabSamsung
 * instance it was given. It also holds a pass-through string that callers can set and read back.
 */
package me.alrino.smarteach.fr.util_samsung;

import com.samsung.android.sdk.iap.lib.helper.IapHelper;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;

import me.alrino.smarteach.fr.iabSamsung;

/**
 * Receives the Galaxy Store's answer to a payment: a completed payment disables ads.
 */
public class PaymentAdapter implements OnPaymentListener {

    final iabSamsung iab;
    String passThroughParam = "";

    public PaymentAdapter(iabSamsung iab, IapHelper iapHelper) {
        this.iab = iab;
    }

    public void setPassThroughParam(String passThroughParam) {
        this.passThroughParam = passThroughParam;
    }

    public String getPassThroughParam() {
        return passThroughParam;
    }

    @Override
    public void onPayment(boolean completed, String itemId) {
        // The item id is not checked, so any completed payment turns ads off, while a failed one
        // leaves things as they are.
        if (completed) iab.setAdsDiabled(true);
    }
}
