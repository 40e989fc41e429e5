// Stand-in for Meta Audience Network's interstitial, which is not rebuilt here: it loads at once
// and, when shown, logs that it was shown.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private final String placementId;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        Log.d("AudienceNetwork", "interstitial shown: " + placementId);
        loaded = false;
        return true;
    }
}
