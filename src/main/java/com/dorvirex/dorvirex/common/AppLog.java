/*
 * Static warn and info entry points that accept a tag and text and discard both.
 */
package com.dorvirex.dorvirex.common;

// Logging is disabled; these methods do nothing.
public class AppLog {

    public static void logWarn(String tag, String text) {
    }

    public static void logInfo(String tag, String text) {
    }

}
