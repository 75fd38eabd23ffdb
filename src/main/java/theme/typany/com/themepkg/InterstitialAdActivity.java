/*
 * Runs the splash screen. Without a network it posts GoToNextPageRunnable at once. Otherwise it
 * makes an InterstitialAdListener AdManager's load listener, starts the interstitial and native ad
 * loads, and posts a GoToNextPageRunnable delayed by AD_TIMEOUT. goToNextPage cancels that timer
 * and detaches the listener before it starts MainActivity and finishes, so later timer or ad
 * events cannot start it a second time.
 */
package theme.typany.com.themepkg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import butterfly.neon.sparkle.shine.colorful.beautiful.cute.u8000000835.R;

import theme.typany.com.themepkg.Utils.AppUtils;
import theme.typany.com.themepkg.ads.AdManager;
import theme.typany.com.themepkg.ads.NativeAdManager;

/**
 * The splash: shows its image while the ads load, then an interstitial, then MainActivity.
 */
public class InterstitialAdActivity extends Activity {
    static final String TAG = "InterstitialAd";
    /** How long the splash waits for an ad. */
    private static final long AD_TIMEOUT = 5000L;

    ImageView imageView;
    boolean isAdsShowing = false;
    private final Handler handler = new Handler();
    private Runnable timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        imageView = (ImageView) findViewById(R.id.splash);
        if (!AppUtils.isNetworkAvailable(this)) {
            // Posting instead of calling directly lets onCreate return before the next screen
            // starts; timer stays null on this path.
            handler.post(new GoToNextPageRunnable(this));
            return;
        }
        // The ads get the application context, so the slots do not hold on to this activity after
        // it finishes.
        AdManager.getInstance().listener = new InterstitialAdListener(this);
        AdManager.getInstance().load(getApplicationContext());
        NativeAdManager.load(getApplicationContext());
        timer = new GoToNextPageRunnable(this);
        // This is the fallback: the runnable runs after 5000 ms unless goToNextPage removes it
        // first.
        handler.postDelayed(timer, AD_TIMEOUT);
    }

    final void releaseTimer() {
        handler.removeCallbacks(timer);
    }

    /** Leaves the splash once; later ad events no longer reach it. */
    final void goToNextPage() {
        releaseTimer();
        AdManager.getInstance().listener = null;
        // isFinishing stops a second start if goToNextPage is reached again after the first one.
        if (!isFinishing()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
