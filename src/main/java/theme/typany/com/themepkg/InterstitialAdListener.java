/*
 * Routes interstitial ad events back to the InterstitialAdActivity that created it. A loaded ad
 * hides the activity's image view if present, releases its timer and shows the ad once, guarded by
 * the activity's isAdsShowing flag. An error moves to the next page only while no ad is showing,
 * and a dismissed ad always moves on.
 */
package theme.typany.com.themepkg;

import android.util.Log;
import android.view.View;

import theme.typany.com.themepkg.ads.AdManager;
import theme.typany.com.themepkg.ads.listener.AdEventListener;

final class InterstitialAdListener implements AdEventListener {
    final InterstitialAdActivity activity;
    InterstitialAdListener(InterstitialAdActivity act) {
        activity = act;
    }

    @Override
    public final void onAdLoaded() {
        if (activity.imageView != null) {
            activity.imageView.setVisibility(View.GONE);
        }
        activity.releaseTimer();
        if (!activity.isAdsShowing) {
            Log.i(InterstitialAdActivity.TAG, "show inters ads at activity: ");
            AdManager.getInstance().showAd();
            activity.isAdsShowing = true;
        }
    }

    @Override
    public final void onAdError() {
        Log.i(InterstitialAdActivity.TAG, "ads returned error before goto next page.");
        if (!activity.isAdsShowing) {
            activity.goToNextPage();
        }
    }

    @Override
    public final void onAdDismissed() {
        Log.i(InterstitialAdActivity.TAG, "ads dismissed before goto next page.");
        activity.goToNextPage();
    }
}
