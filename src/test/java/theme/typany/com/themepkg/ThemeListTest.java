/*
 * Tests the grid of other themes fetched from the theme service: the names and previews shown, a
 * tap opening a theme's store page, the no-network and failed-request panels with retry, and
 * tracked events reaching the service's log. Tests that stop StubServer restart it in finally so
 * that the rest still reach it.
 */
package theme.typany.com.themepkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterfly.neon.sparkle.shine.colorful.beautiful.cute.u8000000835.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import stub.StubServer;

public class ThemeListTest extends AppTest {
    @Test
    public void gridShowsTheOtherThemesWithTheirPreviews() throws Exception {
        RecyclerView grid = Start.launch().findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        // Starts at child 1, since child 0 is not a theme item.
        for (int i = 1; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.item_name)).getText().toString());
            ImageView preview = grid.getChildAt(i).findViewById(R.id.item_preview);
            // Waits until each preview, fetched from the server's preview path, has been set on
            // its item.
            Start.waitFor(() -> preview.getDrawable() != null);
        }
        // The server lists themes in its data file's order and leaves out the one whose id the app
        // sent as uid.
        assertEquals(List.of("Ocean Wave", "Pink Heart", "Galaxy Night"), names);
    }

    @Test
    public void itemTapOpensItsStorePage() throws Exception {
        RecyclerView grid = Start.launch().findViewById(R.id.recycler_view);
        // Child 2 is the second theme, Pink Heart, and its tap opens the market page of its
        // package.
        grid.getChildAt(2).performClick();
        assertEquals("market://details?id=theme.example.pinkheart", Start.started().getDataString());
    }

    @Test
    public void withoutNetworkNoRequestIsSentAndThePanelShows() throws Exception {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity main = Start.launch();
        // Sleeps 300 ms of real time and then drains the looper, so an answer to any request would
        // have been handled before mList is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.mNoNetworkLayout.isShown());
        assertNull(main.mList);
    }

    @Test
    public void failedRequestShowsThePanelAndRetryFillsTheGrid() throws Exception {
        StubServer.stop();
        MainActivity main;
        try {
            // launch returns only once loading is hidden, so the failure panel is already shown
            // when it returns.
            main = Start.launch();
            assertTrue(main.mNoNetworkLayout.isShown());
        } finally {
            StubServer.start();
        }
        main.findViewById(R.id.tryagian).performClick();
        // The loading indicator shows straight after the retry tap, before the looper is idled.
        assertTrue(main.mLoading.isShown());
        Start.waitFor(() -> main.mList != null);
        assertEquals(3, main.mList.size());
        assertTrue(!main.mNoNetworkLayout.isShown() && !main.mLoading.isShown());
    }

    @Test
    public void trackedEventsReachTheThemeService() throws Exception {
        // Events are counted before launch because the server's event list is static and keeps
        // what earlier tests recorded.
        int before = launches();
        Start.launch();
        Start.waitFor(() -> launches() > before);
    }

    private static int launches() {
        try (InputStream in = new URL("http://www.theme-service.example/api/events").openStream()) {
            // Counts occurrences of LAUNCH in the event log. The limit -1 keeps trailing empty
            // pieces, so "A\nLAUNCH" splits into 2 pieces and gives a count of 1, where the
            // default split would give 0.
            return new String(in.readAllBytes()).split("LAUNCH", -1).length - 1;
        } catch (IOException e) {
            // A failed read fails the test rather than counting zero events.
            throw new AssertionError(e);
        }
    }
}
