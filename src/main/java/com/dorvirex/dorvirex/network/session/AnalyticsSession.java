/*
 * Declares an empty public class with no fields or methods.
 */
package com.dorvirex.dorvirex.network.session;

public class AnalyticsSession {
}
