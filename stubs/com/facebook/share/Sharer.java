// Stands in for the Facebook SDK's Sharer.
package com.facebook.share;

public interface Sharer {
	interface Result {
		String getPostId();
	}
}
