/*
 * Exercises the home screen. It covers the settings panel's music and sound toggles, how they are
 * saved to the "voice" preferences and read back on the next start, and back closing the panel
 * before finishing. It also covers restore purchases with and without a network, and the
 * favourites button.
 */
package com.zalranex.android_magicslushy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.make.framework.app.iap.InAppBilling;
import com.make.framework.scene.FavoriteScene;
import com.make.framework.scene.GameScene;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.zalranex.android_magicslushy.layers.SettingLayer;

import org.junit.Test;

public class HomeScreenTest extends GameTestBase {
	/** Image of the panel's music (0) or sound (1) button. */
	private String image(int i) {
		// Setting buttons are counted in drawing order: the first is music, the second sound.
		int n = 0;
		for (Button b : find(Button.class))
			if (b.getNormal().getTexture().getPath().contains("ui02_setting_") && n++ == i)
				return b.getNormal().getTexture().getPath();
		return null;
	}

	@Test
	public void settingsTogglesAreSavedAndReadBackOnTheNextStart() {
		start();
		tap(680, 60);
		SettingLayer panel = findOne(SettingLayer.class);
		// Each toggle turns its flag from 1 to 0.
		tap(440, 213); // music
		tap(440, 152); // sound
		assertEquals(0f, HomeActivity.musicVoice, 0);
		assertEquals(0f, HomeActivity.soundVoice, 0);
		assertEquals(0f, HomeActivity.bgMusic.getVolume(), 0);
		assertTrue(image(1).endsWith("ui02_setting_off.png"));
		assertEquals(0f, activity.getSharedPreferences("voice", 0).getFloat("soundVoice", 1), 0);
		// The open panel blocks the start button beneath it.
		tap(400, 300); // the start button under the panel
		assertFalse(Director.getInstance().getRunningScene() instanceof GameScene);
		tap(544, 301); // close
		assertTrue(panel.getParent() == null);

		// Resetting the statics first proves that the next start reads the 0s back from
		// preferences.
		HomeActivity.musicVoice = HomeActivity.soundVoice = 1;
		start();
		assertEquals(0f, HomeActivity.musicVoice, 0);
		assertEquals(0f, HomeActivity.soundVoice, 0);
		tap(680, 60);
		tap(440, 213);
		assertEquals(1f, HomeActivity.musicVoice, 0);
		assertEquals(1f, HomeActivity.bgMusic.getVolume(), 0);
		assertTrue(image(0).endsWith("ui02_setting_on.png"));
	}

	@Test
	public void backClosesTheOpenPanelThenLeavesTheGame() {
		start();
		tap(680, 60);
		activity.onBackPressed();
		assertTrue(find(SettingLayer.class).isEmpty());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void restoreWithoutNetworkShowsTheAlert() {
		start();
		// No active network.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		int before = InAppBilling.getInstance().getRestoreRequests();
		tap(400, 120);
		Dialog d = findOne(Dialog.class);
		assertEquals(activity.getString(R.string.no_network), d.getMessage());
		tap(d.getButtons().get(0));
		assertTrue(find(Dialog.class).isEmpty());
		// No restore request was sent.
		assertEquals(before, InAppBilling.getInstance().getRestoreRequests());
	}

	@Test
	public void restoreWithNetworkSendsOneRequestUntilItFinishes() {
		start();
		int before = InAppBilling.getInstance().getRestoreRequests();
		tap(400, 120);
		// The second tap comes while the first request is open and is ignored, so the count rises
		// by one.
		tap(400, 120);
		assertEquals(before + 1, InAppBilling.getInstance().getRestoreRequests());
		assertTrue(InAppBilling.isShowADs());
		// After 0.1 s the request has finished, so another tap sends a second one.
		idle(0.1);
		tap(400, 120);
		assertEquals(before + 2, InAppBilling.getInstance().getRestoreRequests());
		assertTrue(find(Dialog.class).isEmpty());
	}

	@Test
	public void favouritesButtonOpensTheGallery() {
		start();
		tap(400, 210);
		assertTrue(Director.getInstance().getRunningScene() instanceof FavoriteScene);
	}
}
