package com.dorvirex.dorvirex.activity;

/**
 * Activity marker interface
 */
public interface ActivityMarker {
}
