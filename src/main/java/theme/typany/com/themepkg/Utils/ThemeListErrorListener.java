/*
 * Reports any failure, network or parse, to the callback as message 1 with a null list.
 */
package theme.typany.com.themepkg.Utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ThemeListErrorListener implements Response.ErrorListener {
    final ThemeListCallback callback;

    public ThemeListErrorListener(ThemeListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onResult(1, null);
    }
}
