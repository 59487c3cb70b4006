// Stands in for Facebook SDK CallbackManager (a = onActivityResult).
package com.facebook;

import android.content.Intent;

public interface n {
	boolean a(int requestCode, int resultCode, Intent data);
}
