/*
 * Runs the app under Robolectric and drives its main looper for the tests. launch follows the
 * launcher intent through at most two activities until MainActivity has stopped loading. waitFor
 * alternates short real sleeps with 10 ms of looper time until a condition holds. started returns
 * the next intent an activity asked to start. A plain sleep would not do, because answers are
 * handled only when the looper is idled; so every wait in the tests goes through waitFor.
 */
package theme.typany.com.themepkg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterfly.neon.sparkle.shine.colorful.beautiful.cute.u8000000835.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import stub.StubServer;

/**
 * Starts the app with Robolectric as its host and the stub servers, and prints the main screen.
 * Run by name: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // This runner does not extend AppTest, so it starts the servers itself; start returns at
        // once if they are already running.
        StubServer.start();
        // Makes Environment.getExternalStorageState report mounted storage to the app.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = launch();
        // The panel shown is the first of these that is visible: the no-network layout, then the
        // loading indicator, else the grid.
        System.out.println("theme: " + text(main, R.id.themename) + "\ndescription: " + text(main, R.id.themeintro)
                + "\nbutton: " + text(main, R.id.active) + "\npanel: "
                + (main.mNoNetworkLayout.isShown() ? "no network" : main.mLoading.isShown() ? "loading" : "grid"));
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // Child 0 is skipped because theme items start at child 1 (ThemeListTest finds the second
        // theme at child 2).
        for (int i = 1; i < grid.getChildCount(); i++) {
            System.out.println("item: " + ((TextView) grid.getChildAt(i).findViewById(R.id.item_name)).getText());
        }
    }

    /** Starts the Application, the launcher activity and the activity it starts, as Android does. */
    static MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts from the package's launch intent, as a home screen would.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Tries at most two activities, the launcher activity and then the one it starts; if
        // neither is MainActivity, the AssertionError below ends the test.
        for (int i = 0; i < 2; i++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            if (activity instanceof MainActivity) {
                // Returns only once the loading indicator is hidden, so callers see the grid or
                // the no-network panel rather than the spinner.
                waitFor(() -> !((MainActivity) activity).mLoading.isShown());
                return (MainActivity) activity;
            }
            // Otherwise it takes the intent the activity started, waiting for it if needed, and
            // builds that activity next.
            intent = started();
        }
        throw new AssertionError("MainActivity not started");
    }

    /** Runs the main looper, and so the network answers it receives, until done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked first, so one that already holds returns without idling. Each
        // round sleeps 10 ms of real time so that network threads can answer, then runs 10 ms of
        // looper time; 500 rounds give about 5 seconds before "timed out".
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Waits for the next activity started and returns its intent. */
    static Intent started() throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // peek leaves the intent queued; getNextStartedActivity then takes it and removes it, so
        // the next call waits for a newer start.
        waitFor(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if no view
     * has this id.
     */
    static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
