/*
 * Each call builds a new TextView with the config's headline, in white on a dark slate fill; the
 * container argument is not kept.
 */
package theme.typany.com.themepkg.ads.viewbuilder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import theme.typany.com.themepkg.ads.config.AdConfig;

/**
 * Shows an AdMob native ad's headline in the header's ad container.
 */
public final class AdMobViewBuilder implements AdViewBuilder {
    private final Context context;

    public AdMobViewBuilder(Context context, RelativeLayout container) {
        this.context = context;
    }

    @Override
    public View buildView(AdConfig config) {
        TextView view = new TextView(context);
        view.setText(config.title);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x45, 0x5a, 0x64));
        // setPadding takes raw pixels, 16 on each side.
        view.setPadding(16, 16, 16, 16);
        return view;
    }
}
