/*
 * Stand-in for the Google Mobile Ads SDK (no registry serves it here), with only the members this
 * app calls. There is no ad server: every load ends on the main looper in no fill, unless a
 * test calls setFill(true), after which loads fill with a plain placeholder ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class MobileAds {
    private static boolean fill;

    /**
     * Does nothing in this stub, unlike the SDK, whose initialize sets the SDK up with the given
     * app id.
     */
    public static void initialize(Context context, String appId) {
    }

    /** For tests only. */
    public static void setFill(boolean value) {
        fill = value;
    }

    static void load(AdListener listener, Runnable onFill) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                onFill.run();
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4f));
        return view;
    }
}
