/*
 * Checks that starting from the launcher reaches the main screen with the theme name, the Download
 * label, no network panel and three other themes loaded from the server's list.
 */
package theme.typany.com.themepkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import butterfly.neon.sparkle.shine.colorful.beautiful.cute.u8000000835.R;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void launcherLeadsThroughSplashToMainScreen() throws Exception {
        MainActivity main = Start.launch();
        assertEquals("Neon Sparkle", Start.text(main, R.id.themename).toString());
        assertEquals("Download", Start.text(main, R.id.active).toString());
        assertFalse(main.mNoNetworkLayout.isShown());
        assertEquals(3, main.mList.size());
    }
}
