/*
 * The constructor creates an AdView, registers this object as its listener and starts the load.
 * adCallback and adListener must therefore be set right after construction, or early results are
 * lost. On a load the view goes to adCallback first and then adListener hears of it; a failure
 * reaches only adListener.
 */
package theme.typany.com.themepkg.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import theme.typany.com.themepkg.ads.listener.AdEventListener;

/**
 * Loads one banner; adCallback receives its view and adListener hears whether it loaded.
 */
public final class AdMobBannerManager extends AdListener {
    public AdEventListener adListener;
    public Callback adCallback;
    private final AdView banner;

    public interface Callback {
        void onBannerLoaded(View banner);
    }

    public AdMobBannerManager(Context context) {
        banner = new AdView(context);
        banner.setAdListener(this);
        banner.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded() {
        if (adCallback != null) {
            adCallback.onBannerLoaded(banner);
        }
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (adListener != null) {
            adListener.onAdError();
        }
    }
}
