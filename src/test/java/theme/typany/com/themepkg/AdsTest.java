/*
 * Robolectric tests of the ad flow. With fill on, the splash shows one interstitial and moves on
 * only after it closes, Apply applies after its ad closes, and the native ad and banner appear.
 * With fill off, both ad views stay hidden while the agreement link still opens the privacy page.
 * A close is simulated by building the ad activity from the captured intent and finishing it.
 */
package theme.typany.com.themepkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterfly.neon.sparkle.shine.colorful.beautiful.cute.u8000000835.R;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdsTest extends AppTest {
    /** Shows and closes the ad, as a user would. */
    private static void closeAd(Intent shown) {
        // The captured intent must be the ad activity; any other next screen fails here.
        assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
        // setup shows the ad and finish closes it, which the waiting flow needs before it can go
        // on.
        Robolectric.buildActivity(AdActivity.class, shown).setup().get().finish();
    }

    /** With fill, the splash shows one interstitial and goes on to the main screen once it is closed. */
    private MainActivity launchWithFill() throws Exception {
        MobileAds.setFill(true);
        Robolectric.buildActivity(InterstitialAdActivity.class).setup();
        // The splash's first start must be the ad, not MainActivity.
        closeAd(Start.started());
        Intent next = Start.started();
        // Nothing else was started, so the splash moved on exactly once.
        assertNull(shadowOf(app).peekNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits until the main screen's loading view is hidden.
        Start.waitFor(() -> !main.mLoading.isShown());
        return main;
    }

    @Test
    public void splashShowsTheInterstitialOnceAndGoesOnWhenClosed() throws Exception {
        // Checking the theme name shows the main screen finished setting up after the ad.
        assertEquals("Neon Sparkle", Start.text(launchWithFill(), R.id.themename).toString());
    }

    @Test
    public void applyWithALoadedSlotAppliesOnceTheAdCloses() throws Exception {
        // The keyboard is installed, enabled and can receive the apply link, so Apply takes the
        // apply path.
        keyboard(true, true);
        MainActivity main = launchWithFill();
        main.findViewById(R.id.active).performClick();
        closeAd(Start.started());
        // The next start after the close is the keyboard deeplink, recognised by its scheme.
        assertEquals("typany", Start.started().getScheme());
    }

    @Test
    public void nativeAdAndBannerShowWhenAdsFill() throws Exception {
        keyboard(true, true);
        MainActivity main = launchWithFill();
        RelativeLayout container = main.findViewById(R.id.ads_container);
        assertTrue(container.isShown());
        // The native ad's headline in this test setup is Ad.
        assertEquals("Ad", ((TextView) container.getChildAt(0)).getText().toString());
        // The banner's visibility is waited for rather than read once.
        Start.waitFor(() -> main.findViewById(R.id.adView).isShown());
    }

    @Test
    public void agreementLinkOpensThePrivacyPageAndNoFillKeepsAdsHidden() throws Exception {
        keyboard(true, true);
        // Fill stays off here, as AppTest leaves it, so every ad load fails.
        MainActivity main = Start.launch();
        TextView line = main.findViewById(R.id.wizard_user_agreement);
        Spanned text = (Spanned) line.getText();
        // The first clickable span is the privacy link; calling onClick directly skips touch
        // handling.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(line);
        assertEquals(main.getString(R.string.privacy_url), Start.started().getDataString());
        // With no fill, BannerAdListener.onAdError hides adView, and the native ad container stays
        // hidden as well.
        assertFalse(main.findViewById(R.id.adView).isShown());
        assertFalse(main.findViewById(R.id.ads_container).isShown());
    }
}
