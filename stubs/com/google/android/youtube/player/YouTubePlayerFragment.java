// Stands in for the YouTube Android Player API's YouTubePlayerFragment: initialize succeeds with a player that records what it plays.
package com.google.android.youtube.player;

import android.app.Fragment;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
	/** The video id the player was last asked to play (null until then) and whether it is playing. */
	public String video;
	public boolean playing;

	public static YouTubePlayerFragment newInstance() {
		return new YouTubePlayerFragment();
	}

	/**
	 * Succeeds at once, key ignored; the real fragment answers later and can fail.
	 */
	public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationSuccess(this, new YouTubePlayer() {
			public void loadVideo(String videoId) {
				video = videoId;
				playing = true;
			}

			public void release() {
				playing = false;
			}

			public void pause() {
				playing = false;
			}

			public boolean isPlaying() {
				return playing;
			}
		}, false);
	}
}
