// Stands in for Facebook SDK ShareInternalUtility; nothing is ever shared, so no share result comes.
package com.facebook.share.internal;

import com.facebook.b.p;
import com.facebook.s;

public final class b {
	public static void a(int requestCode) {
	}

	public static void a(int requestCode, p callbackManager, s callback) {
	}
}
