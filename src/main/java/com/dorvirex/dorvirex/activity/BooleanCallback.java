/*
 * Single-method callback carrying a success flag; PageFinishWebViewClient always passes true to
 * it.
 */
package com.dorvirex.dorvirex.activity;

public interface BooleanCallback {
    void onResult(boolean success);
}
