// Stands in for Facebook SDK CallbackManagerImpl.RequestCodeOffset (a = toRequestCode).
package com.facebook.b;

public enum r {
	Login, Share;

	public int a() {
		return 0xface + ordinal();
	}
}
