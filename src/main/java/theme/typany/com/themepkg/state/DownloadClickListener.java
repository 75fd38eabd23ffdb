/*
 * Handles a press of the download button by running checks in order: storage permission, storage
 * availability, network, then whether a download is already running or done. Only when all of them
 * pass does it start the download. Each failing check ends the click with a request, a toast, or a
 * message through the holder's ResetListener. DOWNLOAD_CLICK is tracked on every press,
 * DOWNLOAD_START only when a download really starts.
 */
package theme.typany.com.themepkg.state;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import butterfly.neon.sparkle.shine.colorful.beautiful.cute.u8000000835.R;

import theme.typany.com.themepkg.Utils.AppUtils;
import theme.typany.com.themepkg.Utils.EventTracker;
import theme.typany.com.themepkg.Utils.EventType;

final class DownloadClickListener implements View.OnClickListener {

    final DownloadState downloadState;
    final PanelHolder holder;

    DownloadClickListener(DownloadState downloadState, PanelHolder holder) {
        this.downloadState = downloadState;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        try {
            EventTracker.getInstance().track(EventType.DOWNLOAD_CLICK);
            if (!AppUtils.hasStoragePermission) {
                downloadState.ensureStorage();
            } else {
                // Refreshes AppUtils' cached storage state before isStorageAvailable reads it.
                AppUtils.refreshStorageState();
                if (!AppUtils.isStorageAvailable(holder.getContext())) {
                    Toast.makeText(holder.getContext(),
                            holder.getContext().getText(R.string.externalStorageUnreachable), Toast.LENGTH_LONG).show();
                    return;
                }

                Context context = downloadState.getHolder().getContext();
                if (context != null) {
                    if (!AppUtils.isNetworkAvailable(context)) {
                        downloadState.getHolder().showMessage("Failed please check your network and retry.");
                        return;
                    }

                    // isDownloadBusy is true both while a recent partial file exists and when the
                    // finished APK is already present, so a second press never starts a second
                    // download.
                    if (DownloadState.isDownloadBusy()) {
                        downloadState.getHolder().showMessage("Downloading, please wait.");
                    } else {
                        DownloadState.startDownload(downloadState);
                        // Analysis
                        EventTracker.getInstance().track(EventType.DOWNLOAD_START);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
