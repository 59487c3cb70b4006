// Stands in for Facebook SDK AppEventsLogger (a = activateApp, b = deactivateApp); logs nothing.
package com.facebook.a;

import android.content.Context;

public final class a_2 {
	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
