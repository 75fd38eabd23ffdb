/*
 * A singleton made by init; getInstance returns null before init runs. track adds an event and
 * flushes at once when MainActivity.mImmediatlySendPingBack is set. flush joins all queued events,
 * using each event's toString, into one POST that also carries ClientInfo's query. Both methods
 * are synchronized, so events queued from several threads go out once.
 */
package theme.typany.com.themepkg.Utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import theme.typany.com.themepkg.MainActivity;

/**
 * Queues tracked events and sends the queued ones in one request to the theme service.
 */
public final class EventTracker {
    private static EventTracker instance;
    private final ClientInfo clientInfo;
    private final List<EventType> pending = new ArrayList<>();

    private EventTracker(Context context) {
        clientInfo = new ClientInfo(context);
    }

    public static void init(Context context) {
        instance = new EventTracker(context);
    }

    public static EventTracker getInstance() {
        return instance;
    }

    public synchronized void track(EventType event) {
        pending.add(event);
        if (MainActivity.mImmediatlySendPingBack) {
            flush();
        }
    }

    /** Sends the queued events through the app's request queue; they stay queued until it exists. */
    public synchronized void flush() {
        // Events stay queued while MainActivity.mQueue is null, and the next flush picks them up.
        if (pending.isEmpty() || MainActivity.mQueue == null) {
            return;
        }
        String url = "http://www.theme-service.example/api/events?events=" + TextUtils.join(",", pending)
                + "&" + clientInfo.getQueryString();
        // The queue is emptied as soon as the request is built; the request has no listeners, so
        // its outcome is never observed.
        pending.clear();
        MainActivity.mQueue.add(new StringRequest(Request.Method.POST, url, null, null));
    }
}
