package com.symefen.dlskits;

/**
 * The ad settings that DataFetcherService reads with Gson from the first object of the settings
 * array: the network that comes first, and the unit ids of each network's banner and interstitial.
 */
public class AdsModel {
    private String priority;
    private String admobBanner;
    private String admobInterstitial;
    private String fbBanner;
    private String fbInterstitial;
    private String applovinBanner;
    private String applovinInterstitial;

    public String getPriority() {
        return priority;
    }

    public String getAdmobBanner() {
        return admobBanner;
    }

    public String getAdmobInterstitial() {
        return admobInterstitial;
    }

    public String getFbBanner() {
        return fbBanner;
    }

    public String getFbInterstitial() {
        return fbInterstitial;
    }

    public String getApplovinBanner() {
        return applovinBanner;
    }

    public String getApplovinInterstitial() {
        return applovinInterstitial;
    }
}
