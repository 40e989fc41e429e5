/*
 * Checks the ad path from fetch to display. It covers DataFetcherService filling Common.ads from
 * the backend's settings, CategoryActivity showing the priority network's banner only while
 * resumed, and a second screen showing the interstitial an earlier screen loaded. Each case loops
 * over the three priorities.
 */
package com.symefen.dlskits;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.symefen.dlskits.common.Common;
import com.symefen.dlskits.dlskit.CategoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTestBase {

    /**
     * Goes through Gson as the real settings do, so the JSON keys must match AdsModel's field
     * names. The units are "a" to "f"; for example, priority "facebook" gets interstitial unit
     * "d".
     */
    private static AdsModel adsWithPriority(String priority) {
        return new Gson().fromJson("{\"priority\":\"" + priority + "\",\"admobBanner\":\"a\",\"admobInterstitial\":\"b\","
                + "\"fbBanner\":\"c\",\"fbInterstitial\":\"d\",\"applovinBanner\":\"e\",\"applovinInterstitial\":\"f\"}", AdsModel.class);
    }

    @Test
    public void dataFetcherPutsTheBackendsAdSettingsIntoCommonAds() throws Exception {
        MainActivity main = startApp();
        // Runs the service from the intent MainActivity actually started, rather than one built by
        // the test.
        Intent service = shadowOf(main).getNextStartedService();
        Robolectric.buildService(DataFetcherService.class, service).create().startCommand(0, 1);

        // waitFor idles the main looper until the fetched settings reach Common.ads or its retries
        // run out.
        waitFor(() -> Common.ads.getValue() != null);
        assertEquals("admob", Common.ads.getValue().getPriority());
        assertEquals("admob-banner-unit", Common.ads.getValue().getAdmobBanner());
        assertEquals("applovin-interstitial-unit", Common.ads.getValue().getApplovinInterstitial());
    }

    @Test
    public void eachScreenShowsThePriorityNetworksBannerWhileResumed() {
        String[] priorities = {"admob", "facebook", "applovin"};
        Class<?>[] banners = {AdView.class, com.facebook.ads.AdView.class, MaxAdView.class};
        for (int i = 0; i < priorities.length; i++) {
            Common.ads.setValue(adsWithPriority(priorities[i]));
            ActivityController<CategoryActivity> screen = Robolectric.buildActivity(CategoryActivity.class,
                    new Intent().putExtra("type", "dlskit")).setup();
            ViewGroup banner = screen.get().findViewById(R.id.banner);

            assertEquals(1, banner.getChildCount());
            assertEquals(banners[i], banner.getChildAt(0).getClass());
            // Pausing must empty the container; the next loop pass builds a new screen with the
            // next network's banner.
            screen.pause();
            assertEquals(0, banner.getChildCount());
        }
    }

    @Test
    public void aScreenOpenedAfterTheAdsLoadedShowsThePriorityNetworksInterstitial() {
        String[] priorities = {"admob", "facebook", "applovin"};
        String[][] shown = {{"AdMob", "b"}, {"AudienceNetwork", "d"}, {"AppLovin", "f"}};
        Intent intent = new Intent().putExtra("type", "wallpaper");
        for (int i = 0; i < priorities.length; i++) {
            Common.ads.setValue(adsWithPriority(priorities[i]));
            // The first screen is expected to start the interstitial load; its logs are then
            // cleared, so only the second screen's show is checked.
            Robolectric.buildActivity(CategoryActivity.class, intent).setup().pause();
            ShadowLog.clear();

            Robolectric.buildActivity(CategoryActivity.class, intent).setup().pause();

            // Expects the first log entry under the network's tag to name the unit id that
            // adsWithPriority gave it, such as "d" under "AudienceNetwork".
            assertEquals("interstitial shown: " + shown[i][1], ShadowLog.getLogsForTag(shown[i][0]).get(0).msg);
        }
    }
}
