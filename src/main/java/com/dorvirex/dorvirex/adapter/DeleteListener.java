/*
 * Receives the position of the friend row whose delete button was clicked.
 */
package com.dorvirex.dorvirex.adapter;

public interface DeleteListener {
    void onDelete(int position);
}
