/*
 * Receives theme-list results on the looper of the thread that built it, which is the UI thread
 * since MainActivity builds it in a field initializer. Each message hides the loading overlay,
 * then updates MainActivity's grid or its no-network panel.
 */
package theme.typany.com.themepkg;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import theme.typany.com.themepkg.model.ThemeInfo;

final class OnlineThemeHandler extends Handler {
    final MainActivity activity;
    OnlineThemeHandler(MainActivity act) {
        super();
        activity = act;
    }
    @Override
    public final void handleMessage(Message msg) {
        Log.i("ThemeApk", "received message: " + msg.what);
        activity.mLoadingView.hide();
        activity.mLoading.setVisibility(View.GONE);
        // Message 0 carries the list to show, 1 marks a failure, and any other code only hides the
        // loading overlay.
        if (msg.what == 0) {
            //we need to show the list of skin now.
            activity.mNoNetworkLayout.setVisibility(View.GONE);
            List<ThemeInfo> infoList = (List<ThemeInfo>) (msg.obj);
            // Copying means later changes to the sender's list do not change mList.
            activity.mList = new ArrayList<ThemeInfo>(infoList);
            activity.notifyToShowData(activity.mList);
        } else if (msg.what == 1){
            activity.mNoNetworkLayout.setVisibility(View.VISIBLE);
        }
    }
}
