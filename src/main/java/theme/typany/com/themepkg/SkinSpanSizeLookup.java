/*
 * Span sizes for MainActivity's two-column theme grid.
 */
package theme.typany.com.themepkg;

import android.support.v7.widget.GridLayoutManager;

final class SkinSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final MainActivity activity;
    SkinSpanSizeLookup(MainActivity act) {
        super();
        activity = act;
    }

    // the header at position 0 spans both columns
    @Override
    public final int getSpanSize(int position) {
        // Example: position 0 returns 2 and fills a whole row, and positions 1 and 2 return 1 each
        // and share the next row.
        if (position == 0) {
            return 2;
        } else {
            return 1;
        }
    }
}
