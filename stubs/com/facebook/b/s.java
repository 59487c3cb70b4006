// Stands in for Facebook SDK FacebookDialogBase (a() = getRequestCode, a(n, s) = registerCallback).
package com.facebook.b;

import android.app.Activity;

import com.facebook.n;

public abstract class s {
	private final int requestCode;

	public s(Activity activity, int requestCode) {
		this.requestCode = requestCode;
	}

	protected int a() {
		return requestCode;
	}

	protected abstract void a(p callbackManager, com.facebook.s callback);

	public final void a(n callbackManager, com.facebook.s callback) {
		a((p) callbackManager, callback);
	}
}
