/*
 * Click listener for the header's share button; it calls MainActivity.ShareTheme with
 * AppUtils.themeId, which opens the system share chooser.
 */
package theme.typany.com.themepkg;

import android.view.View;

import theme.typany.com.themepkg.Utils.AppUtils;

final class ShareClickListener implements View.OnClickListener {
    final MainActivity activity;
    ShareClickListener(MainActivity act) {
        activity = act;
    }
    @Override
    public final void onClick(View v) {
        activity.ShareTheme(AppUtils.themeId);
    }
}
