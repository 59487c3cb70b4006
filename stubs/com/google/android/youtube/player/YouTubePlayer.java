// Stands in for the YouTube Android Player API's YouTubePlayer (a(id) = loadVideo, a() = release, b() = pause, c() = isPlaying).
package com.google.android.youtube.player;

public interface YouTubePlayer {
	void a(String videoId);

	void a();

	void b();

	boolean c();

	interface Provider {
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}
}
