/*
 * Replacement for the studio's framework: loads sounds (one shared SoundPool) and music tracks
 * (MediaPlayer) from the assets.
 */
package com.make.framework.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

public class Audio {
	private static SoundPool pool;
	private final Context context;

	public Audio(Context context) {
		this.context = context;
	}

	private AssetFileDescriptor open(String path) {
		try {
			return context.getAssets().openFd(path);
		} catch (IOException e) {
			throw new IllegalArgumentException("missing sound " + path, e);
		}
	}

	public Sound newSound(String path) {
		if (pool == null)
			pool = new SoundPool.Builder().setMaxStreams(8).build();
		try (AssetFileDescriptor afd = open(path)) {
			return new Sound(pool, pool.load(afd, 1));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public Music newMusic(String path) {
		MediaPlayer player = new MediaPlayer();
		try (AssetFileDescriptor afd = open(path)) {
			player.setDataSource(afd);
			player.prepare();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return new Music(player);
	}
}
