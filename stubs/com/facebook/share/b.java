// Stands in for Facebook SDK Sharer.Result (a = getPostId).
package com.facebook.share;

public interface b {
	String a();
}
