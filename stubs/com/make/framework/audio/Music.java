/* Replacement for the studio's framework: a streamed music track on a MediaPlayer. */
package com.make.framework.audio;

import android.media.MediaPlayer;

import java.io.IOException;

public class Music {
	private final MediaPlayer player;
	private boolean prepared = true;
	private float volume = 1;

	Music(MediaPlayer player) {
		this.player = player;
	}

	public void play() {
		try {
			if (!prepared)
				player.prepare();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		prepared = true;
		player.start();
	}

	public void setLooping(boolean loop) {
		player.setLooping(loop);
	}

	public void setVolume(float v) {
		volume = v;
		player.setVolume(v, v);
	}

	public float getVolume() {
		return volume;
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public void stop() {
		player.stop();
		prepared = false;
	}
}
