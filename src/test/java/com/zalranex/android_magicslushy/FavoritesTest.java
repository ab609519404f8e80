/*
 * Writes PNG files into the favourites directory, opens the gallery from home and checks its
 * pages, paging, the delete button and its dialog, and the return home. It also checks that the
 * delete sound follows the saved sound setting and that the banner shows in the gallery but not at
 * home.
 */
package com.zalranex.android_magicslushy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseFavoriteLayer;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.PageControl;
import com.zalranex.android_magicslushy.layers.FavoriteLayer;
import com.zalranex.android_magicslushy.layers.HomeLayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

public class FavoritesTest extends GameTestBase {
	private FavoriteLayer gallery;
	private PageControl pages;
	private Button delete;

	/**
	 * The files are written before the game starts, so the gallery finds them when opened.
	 */
	private void openWith(int favourites) throws Exception {
		File dir = BaseFavoriteLayer.getFavoriteDir(RuntimeEnvironment.getApplication());
		for (int i = 0; i < favourites; i++)
			try (FileOutputStream out = new FileOutputStream(new File(dir, "fav" + i + ".png"))) {
				// Widths 40 + i make each picture different.
				Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		start();
		tap(400, 210);
		gallery = findOne(FavoriteLayer.class);
		pages = findOne(PageControl.class);
		// The delete button is the page control's last child.
		delete = (Button) pages.getChildren().get(pages.getChildren().size() - 1);
	}

	/**
	 * Returns how often the gallery's private delete sound was played.
	 */
	private int deleteSounds() throws Exception {
		Field f = FavoriteLayer.class.getDeclaredField("delete");
		f.setAccessible(true);
		return ((Sound) f.get(gallery)).getPlays();
	}

	/** Taps delete, then OK (0) or cancel (1). */
	private void delete(int button) {
		tap(620, 378);
		Dialog d = findOne(Dialog.class);
		assertEquals(activity.getString(R.string.menu_item_delete), d.getTitle());
		tap(d.getButtons().get(button));
	}

	@Test
	public void savedFavouritesAreFramedPagesAndBackGoesHome() throws Exception {
		openWith(2);
		assertEquals(2, pages.getPageCount());
		assertTrue(delete.isVisible());
		assertEquals(View.VISIBLE, banner().getVisibility());
		tap(65, 430); // back
		assertEquals(1, find(HomeLayer.class).size());
		assertEquals(View.GONE, banner().getVisibility());
	}

	@Test
	public void pagingHidesDeleteWhileMovingAndRecordsThePage() throws Exception {
		openWith(2);
		// Moving 100 and then 200 pixels left turns to page 1, which is scaled to 1.2.
		down(400, 220);
		move(300, 220);
		assertFalse(delete.isVisible());
		move(200, 220);
		up(200, 220);
		assertEquals(1, pages.getCurrentPage());
		assertEquals(1.2f, pages.getChildren().get(1).getScale(), 0.001f);
		assertTrue(delete.isVisible());
	}

	@Test
	public void deleteAsksAndRemovesTheFavouriteWithItsSound() throws Exception {
		openWith(2);
		// Cancel keeps both favourites.
		delete(1); // cancel
		assertEquals(2, pages.getPageCount());
		delete(0);
		assertEquals(1, pages.getPageCount());
		assertEquals(1, BaseFavoriteLayer.getFavoriteDir(activity).list().length);
		// Deleting page 0 removes fav0.png and keeps fav1.png.
		assertEquals("fav1.png", BaseFavoriteLayer.getFavoriteDir(activity).list()[0]);
		assertEquals(1, deleteSounds());
		assertTrue(delete.isVisible());
	}

	@Test
	public void deletingTheLastPageMovesToTheOneBeforeAndTheSoundFollowsTheSetting() throws Exception {
		// A saved sound flag of 0 is read at start, so deleting plays no sound.
		RuntimeEnvironment.getApplication().getSharedPreferences("voice", 0).edit().putFloat("soundVoice", 0).commit();
		openWith(2);
		pages.gotoPage(1, 0);
		delete(0);
		// Deleting the last page moves to the one before.
		assertEquals(0, pages.getCurrentPage());
		assertEquals(0, deleteSounds());
		delete(0); // the only one left
		assertEquals(0, pages.getPageCount());
		assertEquals(0, BaseFavoriteLayer.getFavoriteDir(activity).list().length);
		// With no favourites left, the delete button is hidden.
		assertFalse(delete.isVisible());
	}

	@Test
	public void noFavouritesShowsAnEmptyGallery() throws Exception {
		openWith(0);
		assertEquals(0, pages.getPageCount());
		assertFalse(delete.isVisible());
	}
}
