// Stands in for Facebook SDK CallbackManagerImpl: hands the login activity result to the login callback.
package com.facebook.b;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.login.x;
import com.facebook.n;
import com.facebook.s;
import com.facebook.u;

public final class p implements n {
	private s<x> login;

	public void a(s<x> callback) {
		login = callback;
	}

	@Override
	public boolean a(int requestCode, int resultCode, Intent data) {
		if (login == null || requestCode != r.Login.a()) return false;
		if (resultCode != Activity.RESULT_OK) login.a();
		else if (AccessToken.a() == null) login.a(new u("no access token"));
		else login.a(new x());
		return true;
	}
}
