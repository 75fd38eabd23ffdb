/*
 * Runnable that logs a network-unavailable message and then calls goToNextPage on the
 * InterstitialAdActivity it was built with.
 */
package theme.typany.com.themepkg;

import android.util.Log;

final class GoToNextPageRunnable implements Runnable {
    final InterstitialAdActivity activity;
    GoToNextPageRunnable(InterstitialAdActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        Log.i(InterstitialAdActivity.TAG, "network unabailable before goto next page.");
        activity.goToNextPage();
    }
}
