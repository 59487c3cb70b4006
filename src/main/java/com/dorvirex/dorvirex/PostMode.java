/*
 * Lists three posting modes; SplashActivity starts its mode field at NONE.
 */
package com.dorvirex.dorvirex;

enum PostMode {
	NONE, POST_PHOTO, POST_STATUS_UPDATE
}
