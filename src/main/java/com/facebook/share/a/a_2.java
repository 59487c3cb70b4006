package com.facebook.share.a;

import android.app.Activity;

import com.facebook.b.p;
import com.facebook.b.r;
import com.facebook.b.s;
import com.facebook.share.internal.b;

public final class a_2 extends s
		implements com.facebook.share.a_2 {

	/**
	 * One request code from r.Share, passed both to the superclass and to b.a.
	 */
	private static final int b_4 = r.Share.a();

	private boolean c = false;
	private boolean d = true;

	public a_2(Activity activity) {
		super(activity, b_4);
		b.a(b_4);
	}

	@Override
	protected void a(p p,
			com.facebook.s s) {
		b.a(a(), p, s);
	}

}
