/*
 * Both Volley listeners of the theme list request feed this one object. It holds the handler
 * weakly and silently drops the result once the handler has been collected. handlerRef must be set
 * before a result arrives.
 */
package theme.typany.com.themepkg.Utils;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.List;

import theme.typany.com.themepkg.model.ThemeInfo;

/**
 * Hands the theme list to the handler as message 0, or a failure as message 1.
 */
public final class ThemeListCallback {
    public WeakReference<Handler> handlerRef;

    void onResult(int what, List<ThemeInfo> list) {
        Handler handler = handlerRef.get();
        if (handler != null) {
            handler.obtainMessage(what, list).sendToTarget();
        }
    }
}
