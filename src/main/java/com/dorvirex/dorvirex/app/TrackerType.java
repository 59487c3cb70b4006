package com.dorvirex.dorvirex.app;

/**
 * Keys of the DorviRex tracker cache. Each value maps to at most one tracker.
 */
public enum TrackerType {
    APP_TRACKER,
    GLOBAL_TRACKER,
    ECOMMERCE_TRACKER
}
