// Stands in for the YouTube Android Player API's YouTubePlayer.
package com.google.android.youtube.player;

public interface YouTubePlayer {
	void loadVideo(String videoId);

	void release();

	void pause();

	boolean isPlaying();

	interface Provider {
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}
}
