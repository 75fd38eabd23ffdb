/*
 * Downloads the APK on a single background thread and receives the results as the Downloader's
 * listener. Progress, the active flag, the current Downloader and the ProgressBar are static, so a
 * panel rebuilt during a download restores the bar in bindListeners. startDownload posts
 * DownloadResetTask to swap the button for the bar. Success hands the file to AppUtils.installApk,
 * failure deletes the partial file and shows a message, and both drop the static Downloader and
 * bar.
 */
package theme.typany.com.themepkg.state;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import butterfly.neon.sparkle.shine.colorful.beautiful.cute.u8000000835.R;

import java.io.File;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import theme.typany.com.themepkg.Utils.AppUtils;
import theme.typany.com.themepkg.Utils.DownloadListener;
import theme.typany.com.themepkg.Utils.Downloader;
import theme.typany.com.themepkg.Utils.EventTracker;
import theme.typany.com.themepkg.Utils.EventType;

public final class DownloadState extends PanelState implements DownloadListener {

    static ProgressBar progressBar;
    /**
     * Last percentage from onProgress. It stays -1 until the first report and is set to 0 on
     * failure.
     */
    private static int downloadProgress = -1;
    static boolean downloadActive = true;
    static Downloader downloader;
    ExecutorService executor;

    /**
     * Download in background with callback.
     *
     * @param downloadState state notified about the download
     */
    static void startDownload(DownloadState downloadState) {
        // Created lazily per state instance, so repeated starts from one panel queue on a single
        // worker thread.
        if (downloadState.executor == null) {
            downloadState.executor = Executors.newFixedThreadPool(1);
        }
        // A failure or an older panel's destroy may have dropped the bar, so it is taken from this
        // panel again.
        progressBar = (ProgressBar) downloadState.holder.containerView.findViewById(R.id.progress);
        downloader = new Downloader("https://downloads.example/media/Res/keyboard-arm-release-for-theme.apk", downloadState);
        downloadState.executor.submit(downloader);
        // Posting on the bar's view runs DownloadResetTask on the main thread.
        progressBar.postDelayed(new DownloadResetTask(downloadState), 300L);
    }

    /**
     * Check whether is downloading or download done.
     *
     * @return true is downloading or done false if need to download.
     */
    static boolean isDownloadBusy() {
        // Uses the 180000 ms window. A part file last modified 200 s ago counts as abandoned: it
        // is deleted and false is returned. One modified 10 s ago means a download is still
        // writing, so true is returned.
        boolean busy;
        File outputFile = new File(AppUtils.downloadDir, "typany_input.apk");
        File tmpFile = new File(AppUtils.downloadDir, "typany_input.apk.part");
        if (!outputFile.exists()) {
            if (tmpFile.exists()) {
                if (tmpFile.lastModified() < new Date().
                        getTime() - 180000L) {
                    tmpFile.delete();
                } else {
                    // means is downloading
                    Log.i("ThemeDownload", "downloading files, return");
                    return true;
                }
            }
            busy = false;
        } else {
            busy = true;
        }
        return busy;
    }

    @Override
    public final void onFailure(String message) {
        Log.i("ThemeDownload", "onFailure." + message);
        // Cleared first, so a DownloadResetTask that is still pending leaves the button in place.
        downloadActive = false;

        // Analysis
        EventTracker.getInstance().track(EventType.DOWNLOAD_FAILURE);

        File f = new File(AppUtils.downloadDir, "typany_input.apk.part");
        if (f.exists()) {
            f.delete();
        }
        downloadProgress = 0;


        getHolder().showMessage("Download failed, please try later.");
        downloader = null;
        progressBar = null;
    }

    @Override
    public final void bindListeners() {
        PanelHolder holder = getHolder();
        progressBar = (ProgressBar) holder.containerView.findViewById(R.id.progress);
        // Only a download part-way through, 1 to 99, brings the progress view back. 0, 100 and -1
        // leave the button showing.
        if (downloadProgress > 0 && downloadProgress < 100) {
            holder.containerView.setVisibility(View.VISIBLE);
            holder.actionButton.setVisibility(View.GONE);
            progressBar.setProgress(downloadProgress);
        }

        holder.actionButton.setOnClickListener(new DownloadClickListener(this, holder));
    }

    @Override
    public final void bindDescription() {
        PanelHolder holder = getHolder();
        holder.descriptionView.setText(holder.
                getContext().getText(R.string.download_desc).toString());
    }

    @Override
    public final void onSuccess(File f) {
        Log.i("ThemeDownload", "onsucceed");
        // A download done within 300 ms must not be shown as running by DownloadResetTask.
        downloadActive = false;
        // Analysis
        EventTracker.getInstance().track(EventType.DOWNLOAD_SUCCESS);

        Context context = getHolder().getContext();
        if (context != null) {
            AppUtils.installApk(f.getAbsolutePath(), context);
        }
        progressBar = null;
        downloader = null;
    }

    @Override
    public final void onProgress(long done, long total) {
        downloadActive = true;
        // Multiplying in long before dividing keeps precision and avoids overflow: 512000 done of
        // 2048000 gives 51200000 / 2048000 = 25.
        int p = (int) (100L * done / total);
        downloadProgress = p;
        progressBar.setProgress(p);
    }

    @Override
    public final void bindButtonText() {
        PanelHolder holder = getHolder();
        holder.actionButton.setText(
                holder.getContext().getText(R.string.download).toString());
    }

    @Override
    protected final void onDestroy() {
        Log.i("ThemeDownload", "Download destroied");
        // While a download runs, the static bar and this holder are kept, so later callbacks still
        // reach getHolder and the bar.
        if (downloader == null) {
            Log.i("ThemeDownload", "request is noll, destroied progress bar");
            progressBar = null;
            holder = null;
        }
        // The worker thread ends once a running download is done.
        if (executor != null) {
            executor.shutdown();
        }
        super.onDestroy();
    }
}
