/*
 * Try Again handler: resends the theme request, hides the no-network panel and shows the loading
 * animation until OnlineThemeHandler answers.
 */
package theme.typany.com.themepkg;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final MainActivity activity;
    RetryClickListener(MainActivity act) {
        activity = act;
    }
    @Override
    public final void onClick(View view) {
        activity.requestOnlineTheme();
        activity.mNoNetworkLayout.setVisibility(View.GONE);
        activity.showLoadingAnim();
    }
}
