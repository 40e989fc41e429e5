// Stand-in for Meta Audience Network's banner, which is not rebuilt here: a plain view showing
// "Ad".
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setMinHeight(adSize.getHeight());
        setBackgroundColor(Color.rgb(144, 202, 249));
    }

    public void loadAd() {
    }
}
