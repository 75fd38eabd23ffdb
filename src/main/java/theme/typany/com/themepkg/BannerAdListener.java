/*
 * Reacts to the banner's load result by showing or hiding MainActivity's adView; on failure it
 * also clears MainActivity.isAdsShow.
 */
package theme.typany.com.themepkg;

import android.view.View;

import theme.typany.com.themepkg.ads.listener.AdEventListener;

/**
 * Shows the banner container when the banner loads and keeps it hidden when it fails.
 */
final class BannerAdListener implements AdEventListener {
    final MainActivity activity;
    BannerAdListener(MainActivity act) {
        activity = act;
    }

    @Override
    public final void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAdError() {
        activity.isAdsShow = false;
        activity.adView.setVisibility(View.GONE);
    }

    /**
     * Banners never raise this event; only AdManager's interstitial slots report a close.
     */
    @Override
    public final void onAdDismissed() {
    }
}
