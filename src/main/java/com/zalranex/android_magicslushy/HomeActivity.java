/*
 * Restores the music and sound flags from the "voice" preferences, starts looping background music
 * at the music flag's volume, creates the banner and full-screen ad managers with their phone and
 * tablet unit ids, then runs a scene holding the home layer. The static flags and the music are
 * shared with other screens, and the two static helpers play a sound or music at a given volume.
 */
package com.zalranex.android_magicslushy;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.audio.Audio;
import com.make.framework.audio.Music;
import com.make.framework.audio.Sound;
import com.zalranex.android_magicslushy.ads.MoPubViewFull;
import com.zalranex.android_magicslushy.ads.MoPubViewManager;
import com.zalranex.android_magicslushy.layers.HomeLayer;
import com.wiyun.engine.nodes.Scene;

/**
 * The start: reads the saved music and sound flags, starts the background music, sets up the ads
 * and shows the home screen.
 */
public class HomeActivity extends BaseActivity {
	/** Sound-effect and music flags, 0 or 1, also used as volumes. */
	public static float soundVoice = 1;
	public static float musicVoice = 1;
	public static Music bgMusic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences share = getSharedPreferences("voice", MODE_PRIVATE);
		// A missing key reads as 1, so on a first start both music and sound are on.
		musicVoice = share.getFloat("musicVoice", 1);
		soundVoice = share.getFloat("soundVoice", 1);
		bgMusic = new Audio(this).newMusic("sounds/home.mp3");
		playMusic(bgMusic, true, musicVoice);
		MoPubViewManager.getInstance().createad(this, getString(R.string.banner_phone_unit), getString(R.string.banner_tablet_unit));
		MoPubViewFull.getInstance().createMopubFull(this, getString(R.string.full_phone_unit), getString(R.string.full_tablet_unit),
				getString(R.string.cross_phone_unit), getString(R.string.cross_tablet_unit));
		Scene home = new Scene();
		home.addChild(new HomeLayer());
		changeScene(home);
	}

	@Override
	protected void onDestroy() {
		// bgMusic is only assigned in onCreate, so this relies on onCreate having run first.
		bgMusic.stop();
		super.onDestroy();
	}

	public static void playSound(Sound sound, float volume) {
		sound.play(volume);
	}

	public static void playMusic(Music music, boolean loop, float volume) {
		// Looping and volume are set before play so that the first playback already uses them.
		music.setLooping(loop);
		music.setVolume(volume);
		music.play();
	}
}
