/*
 * Stand-in for the Facebook SDK's app events logger (no registry serves it here): it does nothing.
 */
package com.facebook.a;

import android.content.Context;

public final class r {
    public static void a(Context context) {
    }
}
