/*
 * Forwards the parsed theme list to the callback as message 0.
 */
package theme.typany.com.themepkg.Utils;

import com.android.volley.Response;

import java.util.List;

import theme.typany.com.themepkg.model.ThemeInfo;

public final class ThemeListSuccessListener implements Response.Listener<List<ThemeInfo>> {
    final ThemeListCallback callback;

    public ThemeListSuccessListener(ThemeListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(List<ThemeInfo> list) {
        callback.onResult(0, list);
    }
}
