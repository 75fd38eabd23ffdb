/*
 * Posted 300 ms after a download starts. If onSuccess or onFailure has cleared downloadActive by
 * then, nothing changes; otherwise it shows the progress container at zero and hides the action
 * button.
 */
package theme.typany.com.themepkg.state;

import android.view.View;

final class DownloadResetTask implements Runnable {

    final DownloadState downloadState;

    DownloadResetTask(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    @Override
    public final void run() {
        if (DownloadState.downloadActive) {
            downloadState.holder.containerView.setVisibility(View.VISIBLE);
            DownloadState.progressBar.setProgress(0);
            downloadState.holder.actionButton.setVisibility(View.GONE);
        }
    }
}
