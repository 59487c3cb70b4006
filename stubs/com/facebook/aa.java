// Stands in for Facebook SDK FacebookSdk (a = sdkInitialize); nothing to set up.
package com.facebook;

import android.content.Context;

public final class aa {
	public static void a(Context context) {
	}
}
