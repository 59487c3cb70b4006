/*
 * Contract for handing a single boolean flag to whoever implements it.
 */
package com.dorvirex.dorvirex.fragment;

public interface FlagCallback
{
	public void acceptFlag(boolean flag);
}
