package com.facebook;

/**
 * Stand-in for the Facebook SDK's logging behaviours (no registry serves it here).
 */
public enum ax {
    APP_EVENTS
}
