/*
 * Callback type for FriendInfoDialog's listener field; it declares no methods.
 */
package com.dorvirex.dorvirex.custom.dialog;

public interface FriendInfoListener {
}
