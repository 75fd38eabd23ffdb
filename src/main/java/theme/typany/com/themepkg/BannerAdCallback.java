/*
 * Puts each loaded banner view into MainActivity's adView; it serves as the banner manager's view
 * callback.
 */
package theme.typany.com.themepkg;

import android.view.View;

import theme.typany.com.themepkg.ads.AdMobBannerManager;

/**
 * Puts the loaded banner into the banner container.
 */
final class BannerAdCallback implements AdMobBannerManager.Callback {
    final MainActivity activity;
    BannerAdCallback(MainActivity act) {
        activity = act;
    }

    @Override
    public final void onBannerLoaded(View banner) {
        // Clearing first also detaches a banner already placed here, because addView rejects a
        // view that still has a parent.
        activity.adView.removeAllViews();
        activity.adView.addView(banner);
    }
}
