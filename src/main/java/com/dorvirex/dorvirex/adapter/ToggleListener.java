package com.dorvirex.dorvirex.adapter;

/**
 * Receives the child's group id and its new subscribed state after a toggle click.
 */
public interface ToggleListener {
    void onToggle(String groupId, boolean subscribed);
}
