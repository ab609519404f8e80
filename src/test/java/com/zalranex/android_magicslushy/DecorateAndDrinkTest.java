/*
 * Drives the decoration and drinking screens that follow a poured drink. It covers the category
 * grids and their items, the reset and restart dialogs, and the handing of Step6's drink sprite
 * between the decoration and eat layers. It also covers draining the drink while the straw is held
 * and the share, album, favourite and start-new actions with their result dialogs. Helpers read
 * private fields by reflection and close each dialog with its first button.
 */
package com.zalranex.android_magicslushy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseFavoriteLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.zalranex.android_magicslushy.layers.DecorationLayer;
import com.zalranex.android_magicslushy.layers.EatLayer;
import com.zalranex.android_magicslushy.layers.HomeLayer;
import com.zalranex.android_magicslushy.step.Step6;

import org.junit.Test;

import java.lang.reflect.Field;

public class DecorateAndDrinkTest extends GameTestBase {
	private DecorationLayer deco;

	/**
	 * Jumps to Step6 with flavour 0 and cup 0, fills the cup with a short pour and moves on, so
	 * every test starts on a full cup.
	 */
	private void toDecoration() {
		startAtStep3();
		step().OperateEnd(new Step6(operate(), 0, 0));
		next();
		// Pouring adds about 10 points a second, so 0.6 s from 95 passes 100 and the fill stops at
		// full, which lets next show.
		Step6.jindu = 95;
		down(400, 340);
		idle(0.6);
		up(400, 340);
		next();
		deco = findOne(DecorationLayer.class);
	}

	private EatLayer toEat() {
		toDecoration();
		// The bottom-right button is next, leading to the eat layer.
		tap(740, 430);
		return findOne(EatLayer.class);
	}

	private static String image(MKSprite s) {
		return s.getTexture().getPath();
	}

	/**
	 * Only fields declared on the object's own class are found, not inherited ones.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Expects exactly one dialog, closes it with its first button and returns the message it
	 * showed.
	 */
	private String dialogMessage() {
		Dialog d = findOne(Dialog.class);
		tap(d.getButtons().get(0));
		return d.getMessage();
	}

	@Test
	public void categoriesOpenTheirGridAndItemsApplyAndResetUndoesThem() throws Exception {
		toDecoration();
		assertTrue(Step6.drinkSprite.getParent() == deco.cupSprite);
		tap(70, 50); // straws
		// The next button is the layer's second-to-last child.
		Button btnNext = (Button) deco.getChildren().get(deco.getChildren().size() - 2);
		// Next stays disabled until a straw is chosen.
		assertFalse(btnNext.isEnabled());
		// Grid columns are 120 apart, so x 270 picks item 1 and x 390 item 2.
		tap(270, 350); // straw 1
		MKSprite straw = (MKSprite) field(deco, "strawsSprite");
		assertEquals("images/straws/straws1.png", image(straw));
		assertTrue(btnNext.isEnabled());
		tap(190, 50); // backgrounds
		tap(390, 350);
		MKSprite background = (MKSprite) field(deco, "background");
		assertEquals("images/backgrounds/backgrounds2.png", image(background));
		tap(310, 50); // stickers
		tap(150, 350);
		MKRectLimitSprite sticker = findOne(MKRectLimitSprite.class);
		// Dropped past the corner, the sticker stops at (680, 420), the edge of its allowed
		// rectangle.
		drag(405, 200, 750, 470);
		assertEquals(680, sticker.getPositionX(), 0);
		assertEquals(420, sticker.getPositionY(), 0);

		// OK on the reset dialog returns the straw and background to their defaults and hides the
		// stickers.
		tap(60, 430); // reset
		Dialog d = findOne(Dialog.class);
		assertEquals(activity.getString(R.string.reset_title), d.getTitle());
		tap(d.getButtons().get(0));
		assertEquals("images/straws/straws0.png", image(straw));
		assertEquals("images/ingredients/ui/ui02_background 480.jpg", image(background));
		assertFalse(sticker.isVisible());
		// Back on the decoration screen offers a restart, not a step back.
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.restart_title), findOne(Dialog.class).getTitle());
	}

	@Test
	public void nextHandsTheDrinkToTheEatLayerAndPreviousBringsItBack() {
		EatLayer eat = toEat();
		assertFalse(deco.isVisible());
		// Next moves the drink out of the cup; previous removes the eat layer and puts the drink
		// back into the cup.
		assertTrue(Step6.drinkSprite.getParent() != deco.cupSprite);
		tap(60, 440); // previous
		assertTrue(eat.getParent() == null);
		assertTrue(deco.isVisible());
		assertTrue(Step6.drinkSprite.getParent() == deco.cupSprite);
	}

	@Test
	public void holdingOnTheStrawDrainsTheDrinkUntilReleased() throws Exception {
		EatLayer eat = toEat();
		MKSprite drink = (MKSprite) field(eat, "cupSprite2");
		tap(200, 300); // a touch elsewhere first pauses nothing that starts later
		down(445, 368);
		idle(1.05);
		up(445, 368);
		float h = drink.getClipRect().height;
		// About one second of holding drains roughly 20 units of clip height; the 2 allows for
		// frame timing.
		assertEquals(drink.getHeight() - 20, h, 2);
		idle(1);
		// With the finger up, the level stays where it was.
		assertEquals(h, drink.getClipRect().height, 0);
		assertEquals(-300, ((Node) field(eat, "title")).getPositionX(), 0); // slid away
	}

	@Test
	public void startDrinkStopsAtItsCapAndPlaysEverySeventhTick() throws Exception {
		EatLayer eat = toEat();
		MKSprite drink = (MKSprite) field(eat, "cupSprite2");
		// The calls run past the cap: the clip stops 210 below full height and the sound count
		// stops with it at 15.
		for (int i = 0; i < 120; i++)
			eat.startDrink();
		assertEquals(drink.getHeight() - 210, drink.getClipRect().height, 0);
		assertEquals(15, ((Sound) field(eat, "heSound")).getPlays());
	}

	@Test
	public void shareSaveAndFavouriteReportTheirResults() {
		EatLayer eat = toEat();
		tap(250, 40); // share
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared picture's MIME type in the media store must match the type set on the send
		// intent.
		try (Cursor row = activity.getContentResolver().query(picture, new String[] { MediaStore.Images.Media.MIME_TYPE }, null, null, null)) {
			assertTrue(row.moveToFirst());
			assertEquals(row.getString(0), send.getType());
		}
		assertEquals(activity.getString(R.string.email_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
		// Sharing disables the layer for about two seconds.
		assertFalse(eat.isEnabled());
		idle(2.1);
		assertTrue(eat.isEnabled());
		tap(400, 40); // album
		assertEquals(activity.getString(R.string.save_ok), dialogMessage());
		tap(550, 40); // favourite
		assertEquals(activity.getString(R.string.add_favorite_ok), dialogMessage());
		// The favourite is one new file in the favourites directory.
		assertEquals(1, BaseFavoriteLayer.getFavoriteDir(activity).list().length);
		// Codes 2 and 3 report a failed save when unsuccessful; code 4 with success shows no
		// dialog.
		eat.completeOperate(2, false);
		assertEquals(activity.getString(R.string.save_failed), dialogMessage());
		eat.completeOperate(3, false);
		assertEquals(activity.getString(R.string.save_failed), dialogMessage());
		eat.completeOperate(4, true);
		assertTrue(find(Dialog.class).isEmpty());
	}

	@Test
	public void startNewAsksThenGoesHome() {
		toEat();
		// The top-right button starts a new drink after a confirm dialog.
		tap(740, 440);
		Dialog d = findOne(Dialog.class);
		assertEquals(activity.getString(R.string.restart_message), d.getMessage());
		tap(d.getButtons().get(0));
		assertTrue(find(HomeLayer.class).size() == 1);
	}
}
