/*
 * Stand-in for the Facebook SDK's logging behaviours (no registry serves it here).
 */
package com.facebook;

public enum ax {
    APP_EVENTS
}
