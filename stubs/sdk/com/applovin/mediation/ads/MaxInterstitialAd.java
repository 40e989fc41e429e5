// Stand-in for AppLovin MAX's interstitial, which is not rebuilt here: it loads at once and, when
// shown, logs that it was shown.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

public class MaxInterstitialAd {
    private final String adUnitId;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        Log.d("AppLovin", "interstitial shown: " + adUnitId);
        ready = false;
    }
}
