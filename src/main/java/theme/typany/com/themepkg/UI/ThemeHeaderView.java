/*
 * A plain LinearLayout that has only the constructor layout inflation calls, so XML layouts can
 * declare it.
 */
package theme.typany.com.themepkg.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The root of the theme header, the grid's first row.
 */
public class ThemeHeaderView extends LinearLayout {
    public ThemeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
