// Stands in for Facebook SDK CallbackManager.Factory (a = create).
package com.facebook;

public final class o {
	public static n a() {
		return new com.facebook.b.p();
	}
}
