package com.dorvirex.dorvirex.fragment;

/**
 * Single-method callback that passes a string back to its caller.
 */
public interface StringCallback
{
    void acceptText(String text);
}
