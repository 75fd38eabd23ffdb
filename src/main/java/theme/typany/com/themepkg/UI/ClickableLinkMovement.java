package theme.typany.com.themepkg.UI;

import android.text.method.LinkMovementMethod;

/**
 * Lets taps reach the clickable spans of a text view.
 */
public class ClickableLinkMovement extends LinkMovementMethod {
}
