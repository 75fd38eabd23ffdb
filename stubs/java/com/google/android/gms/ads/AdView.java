/*
 * Stand-in for the ad SDK's banner; see MobileAds.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * No ad size or unit id check, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
        MobileAds.load(listener, () -> addView(MobileAds.placeholder(getContext())));
    }
}
