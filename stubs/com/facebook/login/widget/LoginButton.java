// Stands in for Facebook SDK LoginButton: a plain button; the test plays the sign-in host.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.login.r;
import com.facebook.login.x;
import com.facebook.n;
import com.facebook.s;

public class LoginButton extends Button {
	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Log in with Facebook");
	}

	public void setReadPermissions(String... permissions) {
	}

	public void a(n callbackManager, s<x> callback) {
		r.a().a(callbackManager, callback);
	}
}
