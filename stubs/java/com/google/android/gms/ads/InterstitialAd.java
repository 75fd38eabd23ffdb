/*
 * Stand-in for the ad SDK's interstitial; see MobileAds. show() opens AdActivity, and finishing
 * it closes the ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

public final class InterstitialAd {
    static InterstitialAd showing;
    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads without the SDK's check that an ad unit id is set.
     */
    public void loadAd(AdRequest request) {
        MobileAds.load(listener, () -> loaded = true);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        showing = this;
        context.startActivity(new Intent(context, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    void onClosed() {
        listener.onAdClosed();
    }
}
