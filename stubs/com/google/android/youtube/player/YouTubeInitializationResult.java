// Stands in for the YouTube Android Player API's YouTubeInitializationResult (the stand-in never fails).
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

public interface YouTubeInitializationResult {
	boolean isUserRecoverableError();

	Dialog getErrorDialog(Activity activity, int requestCode);
}
