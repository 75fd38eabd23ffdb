/*
 * AdMobViewBuilder shows title, and ThirdPartyAdViewBuilder puts adNetwork in its exception
 * message.
 */
package theme.typany.com.themepkg.ads.config;

/**
 * A loaded native ad: the network that served it and its headline.
 */
public final class AdConfig {
    public final String adNetwork;
    public final String title;

    public AdConfig(String adNetwork, String title) {
        this.adNetwork = adNetwork;
        this.title = title;
    }
}
