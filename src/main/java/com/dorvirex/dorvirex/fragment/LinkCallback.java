/*
 * Contract for handing a group id string to whoever implements it.
 */
package com.dorvirex.dorvirex.fragment;

public interface LinkCallback
{
    void acceptLink(String groupId);
}
