package theme.typany.com.themepkg;

import android.support.v7.widget.cy;

/**
 * Column widths for the two-column grid. No value may exceed 2.
 */
final class SkinSpanSizeLookup extends cy {
    final MainActivity activity;
    SkinSpanSizeLookup(MainActivity act) {
        super();
        activity = act;
    }

    // the header at position 0 spans both columns
    @Override
    public final int a(int position) {
        if (position == 0) {
            return 2;
        } else {
            return 1;
        }
    }
}
