/*
 * A lazily created singleton. load starts two interstitial slots together, and each slot is its
 * own AdListener. A load success from either slot goes to listener, but an error goes to listener
 * only once both slots have failed. show takes the primary slot if it is ready, else the
 * secondary, and marks it shown. It also records which listener asked, so that slot's close
 * reaches that listener alone.
 */
package theme.typany.com.themepkg.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import theme.typany.com.themepkg.ads.listener.AdEventListener;

/**
 * Two interstitial slots, loaded together. The splash hears of loads through listener and of its
 * ad's close through showAd(); Apply hears of its ad's close through callback and show().
 */
public final class AdManager {
    private static AdManager instance;

    public AdEventListener listener;
    public AdEventListener callback;
    public final AdSlots adSlots = new AdSlots();
    private AdEventListener showingFor;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void load(Context context) {
        // Each call replaces both slots and starts new loads; show reads only the newest pair.
        adSlots.primary = new AdSlot(context);
        adSlots.secondary = new AdSlot(context);
    }

    /** Shows a loaded ad for the splash. */
    public void showAd() {
        show(listener);
    }

    /** Shows a loaded ad for Apply. */
    public void show() {
        show(callback);
    }

    private void show(AdEventListener target) {
        // For example, a primary already shown and a loaded secondary gives the secondary. If
        // neither is ready, the secondary is picked and the next check rejects it.
        AdSlot slot = adSlots.primary != null && adSlots.primary.isReady() ? adSlots.primary : adSlots.secondary;
        // Before load both slots are null. Without a ready ad the caller hears onAdError at once,
        // so it never waits for a close that will not come.
        if (slot == null || !slot.isReady()) {
            if (target != null) {
                target.onAdError();
            }
            return;
        }
        // Marked before showing, so isReady turns false at once and a second show cannot pick the
        // same ad.
        slot.shown = true;
        showingFor = target;
        slot.ad.show();
    }

    public static final class AdSlots {
        public AdSlot primary;
        public AdSlot secondary;
    }

    public final class AdSlot extends AdListener {
        public boolean shown;
        /** Set when the slot has nothing to show: its load failed. */
        public boolean expired;
        final InterstitialAd ad;

        AdSlot(Context context) {
            ad = new InterstitialAd(context);
            ad.setAdListener(this);
            ad.loadAd(new AdRequest.Builder().build());
        }

        boolean isReady() {
            // A slot is ready only while loaded, not yet shown and not failed.
            return !shown && !expired && ad.isLoaded();
        }

        @Override
        public void onAdLoaded() {
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            expired = true;
            // For example, primary failed while the secondary is still loading gives no error yet;
            // the second failure reports it.
            if (listener != null && adSlots.primary.expired && adSlots.secondary.expired) {
                listener.onAdError();
            }
        }

        @Override
        public void onAdClosed() {
            // Read and cleared before calling out, so the listener runs once per show and a close
            // without a pending show does nothing.
            AdEventListener target = showingFor;
            showingFor = null;
            if (target != null) {
                target.onAdDismissed();
            }
        }
    }
}
