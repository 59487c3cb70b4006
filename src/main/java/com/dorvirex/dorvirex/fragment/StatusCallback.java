package com.dorvirex.dorvirex.fragment;

/**
 * Single-method callback that passes a boolean status back to its caller.
 */
public interface StatusCallback
{
    public void acceptStatus(boolean status);
}
