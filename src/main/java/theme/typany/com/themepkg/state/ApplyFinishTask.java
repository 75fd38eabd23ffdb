/*
 * Runs after the apply intent has been started: it deletes the downloaded APK from
 * AppUtils.downloadDir if it is still there, then finishes the hosting activity.
 */
package theme.typany.com.themepkg.state;

import android.app.Activity;
import android.content.Context;

import java.io.File;

import theme.typany.com.themepkg.Utils.AppUtils;

final class ApplyFinishTask implements Runnable {

    final ApplyState applyState;

    ApplyFinishTask(ApplyState applyState) {
        this.applyState = applyState;
    }

    @Override
    public final void run() {
        File f = new File(AppUtils.downloadDir, "typany_input.apk");
        if (f.exists()) {
            f.delete();
        }

        Context context = applyState.getHolder().getContext();
        // PanelHolder keeps the context weakly, so it is null once the activity is released. The
        // cast assumes the holder was built with an Activity.
        if (context != null) {
            ((Activity)context).finish();
        }
    }
}
