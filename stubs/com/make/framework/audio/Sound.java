/* Replacement for the studio's framework: a short sound effect in the shared SoundPool. */
package com.make.framework.audio;

import android.media.SoundPool;

public class Sound {
	private final SoundPool pool;
	private final int soundId;
	private int plays;

	Sound(SoundPool pool, int soundId) {
		this.pool = pool;
		this.soundId = soundId;
	}

	/** Plays at volume 0..1; 0 is silent. */
	public void play(float volume) {
		if (volume > 0) {
			pool.play(soundId, volume, volume, 1, 0, 1f);
			plays++;
		}
	}

	/** How often the sound was heard. */
	public int getPlays() {
		return plays;
	}

	public void dispose() {
		pool.unload(soundId);
	}
}
