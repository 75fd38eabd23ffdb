/*
 * Handles a press of the install button. If storage is reachable and the downloaded APK exists in
 * AppUtils.downloadDir, its path is passed to AppUtils.installApk. Unreachable storage shows a
 * long toast, and a missing file does nothing. Unlike the other listeners, it does not check the
 * permission flag first.
 */
package theme.typany.com.themepkg.state;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import butterfly.neon.sparkle.shine.colorful.beautiful.cute.u8000000835.R;

import java.io.File;

import theme.typany.com.themepkg.Utils.AppUtils;

final class InstallClickListener implements View.OnClickListener {

    final InstallState installState;
    final PanelHolder holder;

    InstallClickListener(InstallState installState, PanelHolder holder) {
        this.installState = installState;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (!AppUtils.isStorageAvailable(holder.getContext())) {
                Toast.makeText(holder.getContext(), holder.getContext().getText(R.string.externalStorageUnreachable), Toast.LENGTH_LONG).show();
            } else {
                File f = new File(AppUtils.downloadDir, "typany_input.apk");
                if (f.exists()) {
                    Context c = installState.getHolder().getContext();
                    // Null once the activity is released, since PanelHolder keeps the context
                    // weakly.
                    if (c != null) {
                        AppUtils.installApk(f.getAbsolutePath(), c);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
