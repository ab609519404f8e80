/*
 * Checks that a start puts the home layer in the running scene, counts the decoration items per
 * category (three categories, six stickers), and plays the background music at the saved music
 * volume.
 */
package com.zalranex.android_magicslushy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.make.framework.app.base.BaseApplication;
import com.zalranex.android_magicslushy.layers.HomeLayer;
import com.wiyun.engine.nodes.Director;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeActivityTest extends GameTestBase {
	@Test
	public void startShowsHomeAfterCountingItemsAndPlaysMusicAtSavedVolume() {
		// With a saved music flag of 0 the music still plays, but at volume 0.
		RuntimeEnvironment.getApplication().getSharedPreferences("voice", 0).edit().putFloat("musicVoice", 0).commit();
		start();
		HomeLayer home = findOne(HomeLayer.class);
		assertTrue(Director.getInstance().getRunningScene().getChildren().contains(home));
		assertEquals(Integer.valueOf(6), BaseApplication.type_icons.get("stickers"));
		assertEquals(3, BaseApplication.type_icons.size());
		assertTrue(home.getChildren().get(1).isVisible());
		assertTrue(HomeActivity.bgMusic.isPlaying());
		assertEquals(0f, HomeActivity.bgMusic.getVolume(), 0);
	}
}
