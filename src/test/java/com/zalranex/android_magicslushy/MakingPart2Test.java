/*
 * Covers the later making steps. In Step5 a fruit flavour is blended with ice, or cola is poured
 * from a bottle. In Step6 the cup snaps to nozzles, the pour fills drinkSprite by how long it is
 * held, and buttons return to Step3 for a second or third flavour. It also checks the HSV data and
 * the hue shift used to tint flavours. Most tests jump to Step6 with OperateEnd rather than play
 * the earlier steps.
 */
package com.zalranex.android_magicslushy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.util.HSVUtils;
import com.make.framework.util.HsvXmlReader;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.opengl.Texture2D;
import com.zalranex.android_magicslushy.layers.DecorationLayer;
import com.zalranex.android_magicslushy.step.Step3;
import com.zalranex.android_magicslushy.step.Step5;
import com.zalranex.android_magicslushy.step.Step6;

import org.junit.Test;

import java.util.ArrayList;

public class MakingPart2Test extends GameTestBase {
	/** The sprite of the step at (x, y). */
	private MKSprite at(float x, float y) {
		// Exact match on design coordinates; returns the first such sprite in drawing order, or
		// null.
		for (MKSprite s : find(MKSprite.class))
			if (s.getPositionX() == x && s.getPositionY() == y)
				return s;
		return null;
	}

	private MKSprite showing(String image) {
		// Sprites whose texture has no path are skipped.
		for (MKSprite s : find(MKSprite.class))
			if (s.getTexture().getPath() != null && s.getTexture().getPath().endsWith(image))
				return s;
		return null;
	}

	private void toStep6(Step6 step) {
		step().OperateEnd(step);
		next();
	}

	@Test
	public void fruitIsBlendedWithIceAndGoesToStep6() {
		startAtStep3();
		tap(217, 380); // flavour 0
		Step5 step5 = (Step5) step();
		MKSprite bowl = at(150, 150);
		// Until the hint ends, about 1.2 s in, drags do not move the bowl.
		drag(150, 150, 100, 300); // still blocked by the hint
		assertEquals(150, bowl.getPositionX(), 0);
		idle(1.2);
		// Dropped away from the blender, the bowl returns to x 150.
		drag(150, 150, 100, 300); // released outside the blender
		assertEquals(150, bowl.getPositionX(), 0);
		assertTrue(bowl.isVisible());
		// Dropped on the blender at (400, 280), the bowl is hidden and its fruit appears as
		// flavor0_1.
		drag(150, 150, 400, 280);
		assertFalse(bowl.isVisible());
		assertNotNull(showing("flavor0_1.png"));
		idle(1.5);
		drag(650, 150, 400, 280); // the ice bowl
		assertNotNull(showing("flavor0_2.png"));
		// The blend button; 1.2 s later the blended image flavor0_4 shows.
		tap(400, 110); // blend button
		idle(1.2);
		assertNotNull(showing("flavor0_4.png"));
		idle(1);
		next();
		assertEquals(0, ((Step6) step()).flavor1);
		// Next removes Step5 from the tree.
		assertTrue(step5.getParent() == null);
	}

	@Test
	public void colaIsPouredFromTheBottle() {
		startAtStep3();
		// Flavour 3 at (217, 170) is poured from a bottle instead of blended.
		tap(217, 170); // flavour 3
		idle(1.2);
		MKSprite bottle = at(160, 200);
		drag(160, 200, 400, 280);
		// Dropped on the blender, the bottle is raised to y 410; it gains a child within 1.3 s and
		// is hidden a second later.
		assertEquals(410, bottle.getPositionY(), 0);
		idle(1.3);
		assertEquals(1, bottle.getChildren().size());
		assertNotNull(showing("flavor3_1.png"));
		assertTrue(bottle.isVisible());
		idle(1);
		assertFalse(bottle.isVisible());
	}

	@Test
	public void cupSnapsToTheNozzleOfItsBand() {
		startAtStep3();
		toStep6(new Step6(operate(), 0, 0));
		MKSprite cup = at(405, 130);
		drag(405, 130, 100, 300);
		// The cup snaps to the nearest nozzle x (228, 405 or 587) and keeps y 130 whatever the
		// drop height.
		assertEquals(228, cup.getPositionX(), 0);
		assertEquals(130, cup.getPositionY(), 0);
		drag(228, 130, 560, 200);
		assertEquals(587, cup.getPositionX(), 0);
		drag(587, 130, 420, 130);
		assertEquals(405, cup.getPositionX(), 0);
	}

	@Test
	public void pouringAddsThePartPouredAndAFullCupGoesToDecoration() {
		startAtStep3();
		toStep6(new Step6(operate(), 0, 0));
		down(400, 340);
		assertTrue(at(406, 170).isVisible());
		ProgressTimer layer = (ProgressTimer) Step6.drinkSprite.getChild(0);
		// At about 10 points a second, 3.15 s gives 30 to 32, allowing for frame timing.
		idle(3.15);
		up(400, 340);
		assertTrue(Step6.jindu >= 30 && Step6.jindu <= 32);
		assertEquals(Step6.jindu, layer.getPercentage(), 1);
		// Releasing stops the fill action; temptag counts the pours, 1 after the first.
		assertFalse(layer.hasRunningAction());
		assertEquals(1, Step6.temptag);
		down(400, 340);
		// Seven more seconds fill past 100, and the fill stops at 100.
		idle(7);
		assertEquals(100, Step6.jindu);
		up(400, 340);
		next();
		DecorationLayer deco = findOne(DecorationLayer.class);
		assertTrue(Step6.drinkSprite.getParent() == deco.cupSprite);
		// The two pours leave two children on the drink sprite.
		assertEquals(2, Step6.drinkSprite.getChildren().size());
	}

	@Test
	public void flavourButtonsAddSecondAndThirdFlavours() {
		startAtStep3();
		toStep6(new Step6(operate(), 0, 0));
		// The second-flavour button goes back to Step3, keeping flavour 0 as flavor1.
		tap(223, 420); // choose a second flavour
		assertEquals(0, ((Step3) step()).flavor1);
		Application.chosed.add(4);
		tap(397, 170); // flavour 4, blended before
		Step6 two = (Step6) step();
		assertEquals(4, two.flavor2);
		assertTrue(at(220, 338).isEnabled());
		// Flavour 4's cup is tinted green, matching hue 120 in hsv.xml entry 4.
		int tint = at(223, 170).getTexture().getBitmap().getPixel(15, 75);
		assertTrue(Color.green(tint) > Color.red(tint) && Color.green(tint) > Color.blue(tint));
		tap(588, 420); // choose a third flavour
		assertEquals(4, ((Step3) step()).flavor2);
	}

	@Test
	public void hsvEntriesAreReadInOrderAndShiftTheHueOfRealPixels() {
		start();
		ArrayList<float[]> hsv = HsvXmlReader.getHsvFromXml(activity, "hsv.xml");
		// Twelve entries in file order; entry 4 has hue 120.
		assertEquals(12, hsv.size());
		assertEquals(120f, hsv.get(4)[0], 0);
		Bitmap red = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		red.setPixel(0, 0, Color.RED);
		red.setPixel(1, 0, Color.argb(0x80, 0x80, 0x80, 0x80));
		// Hue 240, saturation 1, brightness 0.5 turns pure red into half-bright blue, while the
		// half-transparent grey keeps its alpha of 0x80.
		Bitmap out = HSVUtils.applyHSB(new Texture2D(red), new float[] { 240, 1, 0.5f }).getBitmap();
		assertEquals(0x80, Color.blue(out.getPixel(0, 0)), 1);
		assertEquals(0, Color.red(out.getPixel(0, 0)) + Color.green(out.getPixel(0, 0)));
		assertEquals(0x80, Color.alpha(out.getPixel(1, 0)));
		assertEquals(0x40, Color.red(out.getPixel(1, 0)), 1);
	}

	@Test
	public void aPartialPourAfterAnotherAddsOnlyWhatItFilled() {
		startAtStep3();
		toStep6(new Step6(operate(), 0, 0));
		// 50 to 100 over a 5 s run is 10 points a second, so 0.5 s adds 5; the range 54 to 55
		// allows for frame timing.
		Step6.jindu = 50; // an earlier pour
		down(400, 340);
		ProgressTimer layer = (ProgressTimer) Step6.drinkSprite.getChild(0);
		idle(0.5);
		up(400, 340);
		assertFalse(layer.hasRunningAction());
		assertTrue(Step6.jindu >= 54 && Step6.jindu <= 55); // 0.5 s of a 5 s run from 50
		assertEquals(layer.getPercentage(), Step6.jindu, 1);
	}
}
