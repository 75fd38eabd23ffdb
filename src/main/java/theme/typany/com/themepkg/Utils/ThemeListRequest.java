/*
 * A Volley GET request. Volley parses the body on its worker thread into a list of ThemeInfo and
 * hands the list to the success listener on delivery. Any JSON problem becomes a ParseError, which
 * Volley sends to the error listener instead.
 */
package theme.typany.com.themepkg.Utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import theme.typany.com.themepkg.model.ThemeInfo;

/**
 * Gets the suggested themes: a JSON array of objects with id, name, package and preview.
 */
public final class ThemeListRequest extends Request<List<ThemeInfo>> {
    private final Response.Listener<List<ThemeInfo>> listener;

    public ThemeListRequest(ThemeListCallback callback, String url,
                            Response.Listener<List<ThemeInfo>> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<List<ThemeInfo>> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is always decoded as UTF-8, whatever charset the response declares.
            JSONArray array = new JSONArray(new String(response.data, StandardCharsets.UTF_8));
            List<ThemeInfo> list = new ArrayList<>();
            // An empty array gives an empty list, which is still a success.
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // getString throws when a key is missing, so one incomplete entry fails the whole
                // list instead of being skipped.
                list.add(new ThemeInfo(o.getString("id"), o.getString("name"),
                        o.getString("package"), o.getString("preview")));
            }
            // The response's cache headers let Volley's cache decide whether to reuse the result.
            return Response.success(list, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(List<ThemeInfo> list) {
        listener.onResponse(list);
    }
}
