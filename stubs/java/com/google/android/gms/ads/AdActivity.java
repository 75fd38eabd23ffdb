/*
 * Stand-in for the ad SDK's interstitial screen; see MobileAds. It shows the placeholder ad.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;

public final class AdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MobileAds.placeholder(this));
    }

    @Override
    public void finish() {
        super.finish();
        InterstitialAd ad = InterstitialAd.showing;
        InterstitialAd.showing = null;
        if (ad != null) {
            ad.onClosed();
        }
    }
}
