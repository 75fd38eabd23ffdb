/*
 * Stand-in for the ad SDK's native ad; see MobileAds. register() and unregister()
 * have no clicks or impressions to track here, so they do nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class NativeAd {
    private AdListener listener;
    private String headline;

    public NativeAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.load(listener, () -> headline = "Ad");
    }

    public String getHeadline() {
        return headline;
    }

    public void register(View view) {
    }

    public void unregister() {
    }
}
