/*
 * Builds the encoded query text once, in the constructor, from the package name, the default
 * locale and the SDK level; EventTracker appends it to each request. A locale change after
 * construction is not reflected.
 */
package theme.typany.com.themepkg.Utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;

/**
 * The client's own query parameters sent with each request to the theme service.
 */
public final class ClientInfo {
    private final String query;

    public ClientInfo(Context context) {
        query = new Uri.Builder()
                .appendQueryParameter("pkg", context.getPackageName())
                .appendQueryParameter("lang", Locale.getDefault().toString())
                .appendQueryParameter("sdk", String.valueOf(Build.VERSION.SDK_INT))
                .build().getEncodedQuery();
    }

    public String getQueryString() {
        return query;
    }
}
