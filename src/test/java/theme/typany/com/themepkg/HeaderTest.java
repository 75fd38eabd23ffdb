/*
 * Exercises the main screen's header button (R.id.active) and share button under Robolectric. Each
 * test sets up some state before Start.launch: a file in the public Downloads folder, AppTest's
 * keyboard flags, denied permissions or no active network. It then taps the button and asserts
 * either the intent the tap starts, read with Start.started, or the newest toast, polled with
 * Start.waitFor. Downloads come from StubServer. Tests that stop the server restart it in finally,
 * so later tests still reach it.
 */
package theme.typany.com.themepkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;

import butterfly.neon.sparkle.shine.colorful.beautiful.cute.u8000000835.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;
import theme.typany.com.themepkg.Utils.AppUtils;

public class HeaderTest extends AppTest {
    private static final String STORE = "market://details?id=com.typany.ime";

    /**
     * Creates an empty typany_input.apk in the public Downloads folder, making the folder first if
     * it is missing; createNewFile leaves an existing file as it is. Tests call this before
     * Start.launch so that the screen starts with a downloaded file present.
     */
    private File apk() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File apk = new File(dir, "typany_input.apk");
        apk.createNewFile();
        return apk;
    }

    /**
     * Clicks the view, then idles the looper until some activity start is recorded and returns
     * that intent; it fails with "timed out" if none comes within Start.waitFor's limit of about
     * 500 rounds.
     */
    private Intent tap(MainActivity main, int id) throws Exception {
        main.findViewById(id).performClick();
        return Start.started();
    }

    /**
     * Only the latest toast is read, so a toast with the same text from an earlier tap would
     * satisfy the wait at once.
     */
    private void tapShows(MainActivity main, String message) throws Exception {
        main.findViewById(R.id.active).performClick();
        Start.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void downloadFetchesTheKeyboardWithProgressThenOpensTheInstaller() throws Exception {
        MainActivity main = Start.launch();
        // The tap waits through the whole download, because Start.started keeps idling the main
        // looper that delivers the network answers.
        Intent install = tap(main, R.id.active);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Only lengths are compared: equal sizes show that the whole file arrived from the
        // server's download folder, but the content is not checked.
        assertEquals(new File("stubs/download/media/Res/keyboard-arm-release-for-theme.apk").length(),
                new File(install.getData().getPath()).length());
        assertEquals(100, ((ProgressBar) main.findViewById(R.id.progress)).getProgress());
    }

    @Test
    public void downloadSaysWhenBusyOffline() throws Exception {
        MainActivity main = Start.launch();
        // While this partial file exists, the tap reports a download in progress instead of
        // starting a new one.
        File part = new File(AppUtils.downloadDir, "typany_input.apk.part");
        part.createNewFile();
        tapShows(main, "Downloading, please wait.");
        // The partial file is removed first, so the second tap gets past the busy check and meets
        // the missing network instead.
        part.delete();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tapShows(main, "Failed please check your network and retry.");
    }

    @Test
    public void downloadSaysWhenTheServerFails() throws Exception {
        MainActivity main = Start.launch();
        // With the server down the download fails; restarting in finally keeps the server up for
        // the remaining tests even if the toast never comes.
        StubServer.stop();
        try {
            tapShows(main, "Download failed, please try later.");
        } finally {
            StubServer.start();
        }
        // After a failed download the label is back to Download.
        assertEquals("Download", Start.text(main, R.id.active).toString());
    }

    @Test
    public void downloadedApkIsInstalled() throws Exception {
        // The file must exist before launch, since the label is read at startup; the tap then
        // hands this same file's Uri to the started intent.
        File apk = apk();
        MainActivity main = Start.launch();
        assertEquals("Install", Start.text(main, R.id.active).toString());
        assertEquals(Uri.fromFile(apk), tap(main, R.id.active).getData());
    }

    @Test
    public void installedButNotEnabledOpensTheKeyboardStorePage() throws Exception {
        // keyboard comes from AppTest and sets the keyboard state before launch; with (false,
        // false) the tap opens the market link in STORE.
        keyboard(false, false);
        assertEquals(STORE, tap(Start.launch(), R.id.active).getDataString());
    }

    @Test
    public void enabledButNotApplyingOffersTheUpdate() throws Exception {
        // With (true, false) the label reads Update and the tap goes to the same market link.
        keyboard(true, false);
        MainActivity main = Start.launch();
        assertEquals("Update", Start.text(main, R.id.active).toString());
        assertEquals(STORE, tap(main, R.id.active).getDataString());
    }

    @Test
    public void applySendsTheThemeToTheKeyboardThenFinishes() throws Exception {
        // With both flags set and a downloaded file present, the tap targets the keyboard package;
        // the theme name is percent-encoded in the query, so Neon Sparkle becomes Neon%20Sparkle.
        keyboard(true, true);
        File apk = apk();
        MainActivity main = Start.launch();
        assertEquals("Apply", Start.text(main, R.id.active).toString());
        Intent apply = tap(main, R.id.active);
        assertEquals("com.typany.ime", apply.getPackage());
        assertEquals("typany://theme?from=themepkg&theme_id=8000000835&theme_name=Neon%20Sparkle", apply.getDataString());
        // Runs the main-looper work due within two seconds; the finish and the file's deletion are
        // asserted only after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(main.isFinishing());
        assertFalse(apk.exists());
    }

    @Test
    public void tapWithoutPermissionAsksAndTheGrantRestartsTheApp() throws Exception {
        // With storage permissions denied, the first tap asks for them instead of acting, and
        // WRITE_EXTERNAL_STORAGE comes first in the request.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Start.launch();
        main.findViewById(R.id.active).performClick();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Both permissions are granted before the result is reported, so the restarted app sees
        // them; the callback is invoked directly with request code 0 and a single GRANTED result.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        main.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(main.isFinishing());
        // The first activity started after the grant is InterstitialAdActivity, not MainActivity.
        assertEquals(InterstitialAdActivity.class.getName(), Start.started().getComponent().getClassName());
        // The old instance is destroyed after the new one has started; the new one still downloads and shows messages.
        MainActivity restarted = Start.launch();
        main.onDestroy();
        // Drops the intents queued by the relaunch, so the next tap returns the installer intent
        // rather than an earlier start.
        shadowOf(app).clearNextStartedActivities();
        assertEquals("application/vnd.android.package-archive", tap(restarted, R.id.active).getType());
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tapShows(restarted, "Failed please check your network and retry.");
    }

    @Test
    public void shareOpensAChooserWithTheThemesStoreLink() throws Exception {
        MainActivity main = Start.launch();
        // The tap starts a chooser whose EXTRA_INTENT holds the text to share, built from this
        // app's package name and the tapk_share referrer.
        Intent chooser = tap(main, R.id.share);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try this keyboard theme: https://play.google.com/store/apps/details?id="
                + app.getPackageName() + "&referrer=tapk_share", send.getStringExtra(Intent.EXTRA_TEXT));
        // After one tap the share button is disabled.
        assertFalse(main.findViewById(R.id.share).isEnabled());
    }
}
