package me.alrino.smarteach.fr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

/**
 * The launcher: opens the grammar menu and the settings, and restores the no-ads purchase from
 * the store that installed the app.
 */
public class Choice extends MyActivity {

    static final String GALAXY_STORE = "com.sec.android.app.samsungapps";

    /** Set only by a store's answer that the no-ads product is owned. */
    public static boolean isAdsDisabled = false;
    public static String adId = "test-banner";
    /** The last ad request, "id on screen"; see adsLoad. */
    static String lastAdRequest = null;

    iabSamsung samsung = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice);

        findViewById(R.id.btnGrammar).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Choice.this, zMenuGroup.class);
                intent.putExtra("phr", 1);
                startActivity(intent);
            }
        });
        findViewById(R.id.btnSettings).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Choice.this, Settings.class));
            }
        });

        if (fromGalaxyStore(this)) {
            samsung = new iabSamsung(this);
            samsung.onCreate();
        } else {
            new iabGoogle(this).purchaseRestore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (samsung != null) samsung.onDestroy();
    }

    /** Samsung's store when the Galaxy Store installed the app, Google Play's otherwise. */
    static boolean fromGalaxyStore(Context context) {
        return GALAXY_STORE.equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    /**
     * Stand-in for the ad network, which is not part of this app: it only records the request.
     */
    public static void adsLoad(String id, Activity screen) {
        lastAdRequest = id + " on " + screen.getClass().getSimpleName();
        Log.d("Choice", "ad requested: " + lastAdRequest);
    }
}
