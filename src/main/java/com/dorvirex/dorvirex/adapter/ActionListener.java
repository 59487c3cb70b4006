/*
 * Receives a row position and an action code: 1 accepts, 2 rejects.
 */
package com.dorvirex.dorvirex.adapter;

public interface ActionListener {
    void onAction(int position, int action);
}
