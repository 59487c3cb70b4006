package com.dorvirex.dorvirex.adapter;

/**
 * Receives the email of a newly selected child. Repeat clicks on the same nickname are not
 * reported.
 */
public interface GroupSelectListener {
    void onGroupSelected(String email);
}
