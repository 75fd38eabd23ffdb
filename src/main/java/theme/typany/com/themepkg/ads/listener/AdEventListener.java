/*
 * AdManager and AdMobBannerManager report ad loads, failures and closes through these methods.
 */
package theme.typany.com.themepkg.ads.listener;

public interface AdEventListener {
    void onAdLoaded();

    void onAdError();

    void onAdDismissed();
}
