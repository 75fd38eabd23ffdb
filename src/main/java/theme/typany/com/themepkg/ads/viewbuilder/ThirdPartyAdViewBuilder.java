/*
 * Construction succeeds and ignores its arguments. Every buildView call throws
 * UnsupportedOperationException naming the config's adNetwork, so only configs for other networks
 * may reach it.
 */
package theme.typany.com.themepkg.ads.viewbuilder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import theme.typany.com.themepkg.ads.config.AdConfig;

/**
 * Views for the Facebook and Mobvista networks. Their ad SDKs are not in this build (the Facebook
 * SDK here is only its core, without ads), so no such ad is ever loaded and none can be built.
 */
public final class ThirdPartyAdViewBuilder implements AdViewBuilder {
    public ThirdPartyAdViewBuilder(Context context, RelativeLayout container) {
    }

    @Override
    public View buildView(AdConfig config) {
        throw new UnsupportedOperationException("no SDK for " + config.adNetwork);
    }
}
