/*
 * Serves as AdManager's callback for the Apply ad. The error path and the close path both call
 * ApplyState.applyAndFinish with the click listener's state and holder, so the theme is applied
 * whether or not an ad appears. Load events are ignored.
 */
package theme.typany.com.themepkg.state;

import theme.typany.com.themepkg.ads.listener.AdEventListener;

/**
 * Applies the theme once the interstitial shown for Apply is closed, or could not be shown.
 */
final class ApplyAdCallback implements AdEventListener {
    final ApplyClickListener listener;

    ApplyAdCallback(ApplyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdError() {
        ApplyState.applyAndFinish(listener.applyState, listener.holder);
    }

    @Override
    public void onAdDismissed() {
        ApplyState.applyAndFinish(listener.applyState, listener.holder);
    }
}
