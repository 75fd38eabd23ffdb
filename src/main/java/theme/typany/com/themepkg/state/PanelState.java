/*
 * Base for the panel's states. Subclasses fill the holder's views through the three bind methods
 * that PanelHolder.setState calls, and may override onDestroy for cleanup. Click listeners call
 * ensureStorage when the permission flag is unset.
 */
package theme.typany.com.themepkg.state;

import android.app.Activity;
import android.os.Build;
import android.widget.Toast;

import butterfly.neon.sparkle.shine.colorful.beautiful.cute.u8000000835.R;

import theme.typany.com.themepkg.Utils.AppUtils;

public abstract class PanelState {

    public abstract void bindListeners();

    public abstract void bindDescription();

    public abstract void bindButtonText();

    protected PanelHolder holder;

    public final PanelHolder getHolder() {
        return holder;
    }

    public final void setHolder(PanelHolder holder) {
        this.holder = holder;
    }

    protected void onDestroy() {
    }

    /**
     * When external storage is not mounted, shows a short toast but still goes on to the
     * permission check. The runtime request is made only on API 23 and later. It casts the context
     * to Activity and passes request code 0.
     */
    protected final void ensureStorage() {
        if (!AppUtils.isExternalStorageMounted()) {
            Toast.makeText(holder.getContext(), holder.getContext().getText(R.string.externalStorageUnreachable), Toast.LENGTH_SHORT).show();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && holder.getContext().checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            android.support.v4.app.ActivityCompat.requestPermissions((Activity) holder.getContext(), new String[]{ "android.permission.WRITE_EXTERNAL_STORAGE" }, 0);
        }
    }
}
