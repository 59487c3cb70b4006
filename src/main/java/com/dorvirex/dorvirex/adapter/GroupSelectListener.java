package com.dorvirex.dorvirex.adapter;

/**
 * Receives the group id of a newly selected child. Repeat clicks on the same title are not
 * reported.
 */
public interface GroupSelectListener {
    void onGroupSelected(String groupId);
}
