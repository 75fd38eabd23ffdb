/*
 * The span holds one page address; a tap builds an ACTION_VIEW intent for it and starts it from
 * the tapped view's context, so the span needs no context of its own.
 */
package theme.typany.com.themepkg.UI;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Opens the privacy page in a browser.
 */
public class PrivacyLinkSpan extends ClickableSpan {
    private final String url;

    public PrivacyLinkSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
