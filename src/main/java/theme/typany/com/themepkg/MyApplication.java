/*
 * Application subclass whose onCreate initializes the Google Mobile Ads SDK with the app id and
 * then the Facebook SDK, before any activity starts.
 */
package theme.typany.com.themepkg;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;

public class MyApplication extends Application {
    private static boolean sFacebookInited = false;


    @Override
    public void onCreate() {
        super.onCreate();
        /* init admob SDK */
        initAdmobAds();
        // initzialize Facebook
        initFacebook(this);
    }

    /**
     * This function initzialize the Facebook SDK
     */
    public void initFacebook(final Context context) {
        // The static flag lets the body run at most once per process; it is set before the SDK
        // calls, so a second call returns at once.
        if (!sFacebookInited) {
            sFacebookInited = true;
            FacebookSdk.sdkInitialize(context);
            FacebookSdk.clearLoggingBehaviors();
            // Clearing the logging behaviours first leaves app-event logging as the only one
            // enabled.
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
            AppEventsLogger.activateApp(context);
        }
    }

    private void initAdmobAds() {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
    }

}
