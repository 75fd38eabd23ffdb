/*
 * Handles a press of the apply button. It first makes sure the storage permission and storage are
 * present. It then either shows a ready ad, handing the apply step to the ad callback, or applies
 * at once. A failed storage check ends in a permission request or a long toast, and any exception
 * is printed and dropped, so a click never ends the activity.
 */
package theme.typany.com.themepkg.state;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterfly.neon.sparkle.shine.colorful.beautiful.cute.u8000000835.R;

import theme.typany.com.themepkg.Utils.AppUtils;
import theme.typany.com.themepkg.ads.AdManager;

final class ApplyClickListener implements View.OnClickListener {

    final ApplyState applyState;
    final PanelHolder holder;

    ApplyClickListener(ApplyState applyState, PanelHolder holder) {
        this.applyState = applyState;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        try {
            // AppUtils.hasStoragePermission is a static flag read here, not a fresh permission
            // check. When it is false, ensureStorage only starts the request, so the user must
            // press again after granting.
            if (!AppUtils.hasStoragePermission) {
                applyState.ensureStorage();
            } else if (!AppUtils.isStorageAvailable(holder.getContext())) {
                Toast.makeText(holder.getContext(),
                        holder.getContext().getText(R.string.externalStorageUnreachable), Toast.LENGTH_LONG).show();
            } else {
                Log.i("InfoPannelState", "send deeplink with parameters from=>themepkg, theme_id=>" + AppUtils.themeId + ", theme_name=>" + AppUtils.themeName);
                AdManager adManager = AdManager.getInstance();
                // show an ad first when one is ready, otherwise apply right away
                if ((adManager.adSlots.primary != null && !adManager.adSlots.primary.shown && !adManager.adSlots.primary.expired) ||
                        (adManager.adSlots.secondary != null) && !adManager.adSlots.secondary.shown && !adManager.adSlots.secondary.expired) {
                    // ApplyAdCallback receives this listener, which carries the state and holder
                    // the apply needs. This branch itself never calls applyAndFinish.
                    AdManager.getInstance().callback = new ApplyAdCallback(this);
                    AdManager.getInstance().show();
                } else {
                    ApplyState.applyAndFinish(applyState, holder);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
