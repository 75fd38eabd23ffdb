/*
 * Stand-in for the Facebook SDK's set-up class (no registry serves it here): it does nothing.
 */
package com.facebook;

import android.content.Context;

public final class x {
    public static void a(Context context) {
    }

    public static void c() {
    }

    public static void a(ax behavior) {
    }
}
