/*
 * A name and value pair, used for both request headers and request parameters.
 */
package com.dorvirex.dorvirex.network;

public class RequestParam {
	public String name;
	public Object value;
}
