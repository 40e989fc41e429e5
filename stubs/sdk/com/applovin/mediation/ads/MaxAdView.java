// Stand-in for AppLovin MAX's banner, which is not rebuilt here: a plain view showing "Ad".
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class MaxAdView extends TextView {
    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(165, 214, 167));
    }

    public void loadAd() {
    }
}
