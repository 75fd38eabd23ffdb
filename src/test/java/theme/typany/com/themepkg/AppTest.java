/*
 * The base for the Robolectric tests. Before each test it starts the stub servers, mounts external
 * storage and grants both storage permissions, so AppUtils' storage checks can pass. After each
 * test it turns ad fill back off, so no test leaks fill into the next. keyboard() sets up the
 * three keyboard states the app checks: installed, enabled as an input method, and able to receive
 * the apply deeplink.
 */
package theme.typany.com.themepkg;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.ads.MobileAds;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import stub.StubServer;

/** The stub servers run and storage may be used; ads do not fill unless a test says so. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The application Robolectric provides for the running test.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Resetting here leaves fill off at the start of every test unless the test turns it on.
        MobileAds.setFill(false);
    }

    /** Installs the keyboard app, enabled or not, with or without an activity for the apply link. */
    void keyboard(boolean enabled, boolean applies) {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.typany.ime";
        // Installing the package alone makes isKeyboardInstalled true.
        packages.installPackage(info);
        if (enabled) {
            // This matches isKeyboardEnabled, which compares only the package name.
            shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(
                    List.of(new InputMethodInfo("com.typany.ime", "com.typany.ime.Ime", "Keyboard", null)));
        }
        if (applies) {
            ComponentName apply = new ComponentName("com.typany.ime", "com.typany.ime.ApplyTheme");
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            // Implicit view intents resolve only to activities whose filter has CATEGORY_DEFAULT.
            // Without it the apply link would not match, and the filter accepts any URI with this
            // scheme.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("typany");
            // The activity must exist before a filter can be attached to it.
            packages.addActivityIfNotPresent(apply);
            packages.addIntentFilterForActivity(apply, filter);
        }
    }
}
