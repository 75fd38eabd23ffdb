/*
 * When run, it sets up MainActivity's user agreement line first and then starts the banner load.
 */
package theme.typany.com.themepkg;

/**
 * Sets up the user agreement line and the banner after the first layout.
 */
final class PostLayoutInitRunnable implements Runnable {
    final MainActivity activity;
    PostLayoutInitRunnable(MainActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        activity.initUserAgreement();
        activity.loadAdMobBannerAds();
    }
}
