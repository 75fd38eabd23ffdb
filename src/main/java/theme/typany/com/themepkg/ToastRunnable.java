/*
 * Posted by MainActivity.reset: shows the message as a short toast and refreshes the action button
 * state, skipping both while the activity is finishing.
 */
package theme.typany.com.themepkg;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final MainActivity activity;
    final String message;
    ToastRunnable(MainActivity act, String msg) {
        activity = act;
        message = msg;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            Toast.makeText(MainActivity.mContext, message, Toast.LENGTH_SHORT).show();
            activity.initializeStateButton();
        }
    }
}
