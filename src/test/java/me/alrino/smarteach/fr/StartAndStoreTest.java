/*
 * Drives the launcher, Settings and the no-ads flow for both stores. The installing store is
 * chosen by setting the installer name, and the Samsung helper is told in advance what to report.
 * The tests then read the shared flag, the static Settings button and the last recorded ad
 * request.
 */
package me.alrino.smarteach.fr;

import android.view.View;

import com.samsung.android.sdk.iap.lib.helper.IapHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The launcher, Settings and the no-ads purchase through Google's and Samsung's stores. */
@RunWith(RobolectricTestRunner.class)
public class StartAndStoreTest {

    static final String GALAXY_STORE = "com.sec.android.app.samsungapps";

    /**
     * The static flag and last ad request outlive a single test, so each test starts unpaid with
     * no ad recorded.
     */
    @Before
    public void unpaidAndNoAdYet() {
        Choice.isAdsDisabled = false;
        Choice.lastAdRequest = null;
    }

    static void installedBy(String installer) {
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName(RuntimeEnvironment.getApplication().getPackageName(), installer);
    }

    /** Opens the test screen from the articles screen and tells whether it asked for an ad. */
    static boolean testScreenRequestsAd(Choice choice) {
        zMenuGroup menu = App.follow(App.tap(choice, R.id.btnGrammar), zMenuGroup.class).get();
        zArticles articles = App.follow(App.tap(menu, R.id.Button_articles), zArticles.class).get();
        App.follow(App.tap(articles, R.id.start), zTest.class);
        if (Choice.lastAdRequest == null) return false;
        assertEquals(Choice.adId + " on zTest", Choice.lastAdRequest);
        return true;
    }

    @Test
    public void launcherOpensMenuWithPhrasebookAndSettings() {
        Choice choice = App.launch().get();
        zMenuGroup menu = App.follow(App.tap(choice, R.id.btnGrammar), zMenuGroup.class).get();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.Button_phrases).getVisibility());
        App.follow(App.tap(choice, R.id.btnSettings), Settings.class);
        assertEquals("Remove ads", Settings.btnNoAds.getText().toString());
        assertEquals(View.VISIBLE, Settings.btnNoAds.getVisibility());
    }

    @Test
    public void googlePlayRestoresUnpaidSoTheTestScreenRequestsAnAd() {
        Choice choice = App.launch().get();
        // Without a reachable Play service, the first billing log is the setup's failure. That
        // leaves the flag off, so the test screen asks for an ad.
        assertTrue(ShadowLog.getLogsForTag("BillingDataSource").get(0).msg.contains("Billing service unavailable"));
        assertFalse(Choice.isAdsDisabled);
        assertTrue(testScreenRequestsAd(choice));
    }

    @Test
    public void removeAdsThroughGooglePlayEndsUnpaid() {
        Settings settings = App.follow(App.tap(App.launch().get(), R.id.btnSettings), Settings.class).get();
        App.tap(settings, R.id.btnNoAds);
        // Gives the Google connection time to answer, after which nothing has been bought.
        App.wait(100);
        assertFalse(Choice.isAdsDisabled);
        assertEquals(View.VISIBLE, Settings.btnNoAds.getVisibility());
    }

    @Test
    public void galaxyStoreUnpaidLeavesAdsOn() {
        installedBy(GALAXY_STORE);
        ActivityController<Choice> choice = App.launch();
        Settings settings = App.follow(App.tap(choice.get(), R.id.btnSettings), Settings.class).get();
        // No purchase is reported, so tapping the button changes neither the flag nor the button.
        App.tap(settings, R.id.btnNoAds);
        assertFalse(Choice.isAdsDisabled);
        assertEquals(View.VISIBLE, Settings.btnNoAds.getVisibility());
        assertTrue(testScreenRequestsAd(choice.get()));
        choice.destroy();
    }

    @Test
    public void galaxyStoreOwnedProductDisablesAdsOnStart() {
        installedBy(GALAXY_STORE);
        // The ownership is reported before launch, so the launcher's own start turns ads off. The
        // test screen then records no request.
        IapHelper.getInstance(RuntimeEnvironment.getApplication()).reportOwned(iabGoogle.SKU_REMOVE_ADS);
        ActivityController<Choice> choice = App.launch();
        assertTrue(Choice.isAdsDisabled);
        App.follow(App.tap(choice.get(), R.id.btnSettings), Settings.class);
        assertEquals(View.GONE, Settings.btnNoAds.getVisibility());
        assertFalse(testScreenRequestsAd(choice.get()));
        assertNull(Choice.lastAdRequest);
        choice.destroy();
    }

    @Test
    public void galaxyStorePaymentDisablesAdsAndHidesTheButton() {
        installedBy(GALAXY_STORE);
        ActivityController<Choice> choice = App.launch();
        ActivityController<Settings> settings = App.follow(App.tap(choice.get(), R.id.btnSettings), Settings.class);
        // The purchase is reported before the tap, so the payment started by the tap completes,
        // which sets the flag and hides the button.
        IapHelper.getInstance(RuntimeEnvironment.getApplication()).reportBought(iabGoogle.SKU_REMOVE_ADS);
        App.tap(settings.get(), R.id.btnNoAds);
        assertTrue(Choice.isAdsDisabled);
        assertEquals(View.GONE, Settings.btnNoAds.getVisibility());
        // Both screens are destroyed so that their Samsung helpers are released.
        settings.destroy();
        choice.destroy();
    }
}
