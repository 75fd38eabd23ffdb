/*
 * Each load call replaces the singleton with a new instance that starts loading at once, and
 * getInstance is null before the first load. When the load succeeds, the ad is published in
 * nativeAd and described by an AdConfig tagged ADMOB with its headline. A failure leaves both
 * null.
 */
package theme.typany.com.themepkg.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeAd;

import theme.typany.com.themepkg.ads.config.AdConfig;

/**
 * Loads one native ad for the theme header; adConfig and nativeAd stay null until it loads.
 */
public final class NativeAdManager extends AdListener {
    private static NativeAdManager instance;

    public AdConfig adConfig;
    public NativeAd nativeAd;
    private final NativeAd loading;

    private NativeAdManager(Context context) {
        loading = new NativeAd(context);
        loading.setAdListener(this);
        loading.loadAd(new AdRequest.Builder().build());
    }

    public static NativeAdManager getInstance() {
        return instance;
    }

    public static void load(Context context) {
        instance = new NativeAdManager(context);
    }

    @Override
    public void onAdLoaded() {
        nativeAd = loading;
        adConfig = new AdConfig("ADMOB", loading.getHeadline());
    }
}
