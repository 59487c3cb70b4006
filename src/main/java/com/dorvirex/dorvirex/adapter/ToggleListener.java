package com.dorvirex.dorvirex.adapter;

/**
 * Receives the child's email and its new active state after a toggle click.
 */
public interface ToggleListener {
    void onToggle(String email, boolean active);
}
