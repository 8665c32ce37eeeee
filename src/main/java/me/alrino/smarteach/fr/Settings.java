/*
 * Shows the no-ads button, hidden when ads are already off, and starts a purchase through
 * whichever store installed the app. The button is published in a static field so that billing
 * code running outside this screen can hide it.
 */
package me.alrino.smarteach.fr;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Settings: the button that buys the no-ads product from the store that installed the app.
 */
public class Settings extends MyActivity {

    /** Hidden by the billing classes once ads are disabled. */
    public static Button btnNoAds;

    /**
     * Created on the first tap only, then reused by later taps on this screen.
     */
    iabSamsung samsung = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        // Reassigned on each creation, so the static field always points at the newest Settings
        // screen's button.
        btnNoAds = (Button) findViewById(R.id.btnNoAds);
        if (Choice.isAdsDisabled) btnNoAds.setVisibility(View.GONE);

        btnNoAds.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Choice.fromGalaxyStore(Settings.this)) {
                    if (samsung == null) {
                        samsung = new iabSamsung(Settings.this);
                        samsung.onCreate();
                    }
                    samsung.purchaseProduct(iabGoogle.SKU_REMOVE_ADS);
                } else {
                    // Each tap on a non-Galaxy install builds a fresh Google billing object.
                    new iabGoogle(Settings.this).startConnectionWithGooglePlay();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only releases the Samsung helper when a tap created it.
        if (samsung != null) samsung.onDestroy();
    }
}
