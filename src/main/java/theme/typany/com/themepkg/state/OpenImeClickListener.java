/*
 * Handles the button of OpenImeState. After the same permission and storage checks as the apply
 * path, it opens the market page for a fixed package id instead of downloading in the app. A
 * failed check ends in a permission request or a long toast, and exceptions are printed and
 * dropped.
 */
package theme.typany.com.themepkg.state;

import android.view.View;
import android.widget.Toast;

import butterfly.neon.sparkle.shine.colorful.beautiful.cute.u8000000835.R;

import theme.typany.com.themepkg.Utils.AppUtils;
import theme.typany.com.themepkg.Utils.EventTracker;
import theme.typany.com.themepkg.Utils.EventType;

final class OpenImeClickListener implements View.OnClickListener {
    final OpenImeState openImeState;
    final PanelHolder holder;

    OpenImeClickListener(OpenImeState openImeState, PanelHolder holder) {
        this.openImeState = openImeState;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (!AppUtils.hasStoragePermission) {
                openImeState.ensureStorage();
            } else if (!AppUtils.isStorageAvailable(holder.getContext())) {
                Toast.makeText(holder.getContext(),
                        holder.getContext().getText(R.string.externalStorageUnreachable), Toast.LENGTH_LONG).show();
            } else {

                // Opening the market is tracked as DOWNLOAD_START, the same event
                // DownloadClickListener sends when a real download begins.
                AppUtils.openMarket(holder.getContext(), "com.typany.ime", true);
                // Analysis
                EventTracker.getInstance().track(EventType.DOWNLOAD_START);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
