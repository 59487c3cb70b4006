/*
 * Request methods that ServerModule picks per command to choose a request builder.
 */
package com.dorvirex.dorvirex.network;

enum HttpMethod {
	GET, POST, PUT
}
