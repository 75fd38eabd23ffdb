/*
 * Turns a loaded ad's AdConfig into a view; AdMob and the other networks each have a builder.
 */
package theme.typany.com.themepkg.ads.viewbuilder;

import android.view.View;

import theme.typany.com.themepkg.ads.config.AdConfig;

public interface AdViewBuilder {
    View buildView(AdConfig config);
}
