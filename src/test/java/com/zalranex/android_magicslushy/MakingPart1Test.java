/*
 * Covers the first making steps after the home start button. Step1 shows cup pages that scale as
 * they turn and wiggle the chosen cup before Step2. Step2 has a ring of lids that wraps between 0
 * and 33. Step3's flavour grid leads to Step5 for a new flavour or to Step6 for one already in
 * Application.chosed, and its board grid scrolls with the cup grid. Back on the making screen asks
 * to restart.
 */
package com.zalranex.android_magicslushy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.scene.GameScene;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.widget.MKGridView;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.zalranex.android_magicslushy.layers.HomeLayer;
import com.zalranex.android_magicslushy.step.Step1;
import com.zalranex.android_magicslushy.step.Step2;
import com.zalranex.android_magicslushy.step.Step3;
import com.zalranex.android_magicslushy.step.Step5;
import com.zalranex.android_magicslushy.step.Step6;

import org.junit.Test;

public class MakingPart1Test extends GameTestBase {
	/** From home to Step2 with cup 0. */
	protected void startAndPickCup() {
		start();
		tap(400, 300);
		// Cup 0 sits at (240, 150); the one-second idle lets its wiggle end before next.
		tap(240, 150);
		idle(1);
		next();
	}

	/** The lid at the centre slot. */
	private MKSprite centreLid() {
		for (MKSprite s : find(MKSprite.class))
			if (s.getPositionX() == 400 && s.getPositionY() == 320)
				return s;
		return null;
	}

	@Test
	public void startOpensTheOperateLayerWithStep1AndAsksForTheInterstitial() {
		start();
		tap(400, 300);
		assertTrue(Director.getInstance().getRunningScene() instanceof GameScene);
		assertTrue(step() instanceof Step1);
		// Opening the making screen asks for the cross-promotion interstitial.
		assertEquals("cross-phone", com.zalranex.android_magicslushy.ads.MoPubViewFull.getInstance().getMopubInterstitial().getAdUnitId());
		Node nextButton = operate().getChildren().get(operate().getChildren().size() - 1);
		assertFalse(nextButton.isVisible());
	}

	@Test
	public void swipingPagesScalesThemAndTappingACupWigglesThenGoesToStep2() {
		start();
		tap(400, 300);
		PageControl pages = findOne(PageControl.class);
		// A 200-pixel drag left turns to page 1; only the page in view is scaled to 1.2.
		drag(400, 150, 200, 150);
		assertEquals(1, pages.getCurrentPage());
		Node cup1 = pages.getChildren().get(1);
		assertEquals(1.2f, cup1.getScale(), 0.001f);
		assertEquals(1.0f, pages.getChildren().get(0).getScale(), 0.001f);
		tap(240, 150);
		assertTrue(cup1.hasRunningAction());
		// The pages are disabled while the cup wiggles; it is still Step1 at 0.4 s, and by one
		// second the cup is back at rotation 0.
		assertFalse(pages.isEnabled());
		idle(0.4);
		assertTrue(step() instanceof Step1);
		idle(0.6);
		assertFalse(cup1.hasRunningAction());
		assertEquals(0f, cup1.getRotation(), 0.001f);
		next();
		assertTrue(step() instanceof Step2);
		// Step2's first sprite shows the cup chosen on page 1.
		assertTrue(find(MKSprite.class).get(0).getTexture().getPath().endsWith("cups1.png"));
	}

	@Test
	public void lidRingTurnsBothWaysAndWrapsAtZeroAnd33() {
		startAndPickCup();
		tap(600, 200); // right lid 1 comes to the centre
		idle(0.4);
		// The lid's tag is its index in the ring.
		assertEquals(1, centreLid().getTag());
		tap(200, 200); // left: lid 0 back
		idle(0.4);
		assertEquals(0, centreLid().getTag());
		// From lid 0, one more turn left brings the ring's last lid, 33, to the centre.
		tap(200, 200); // left again: lid 33 wraps round to the centre
		idle(0.4);
		MKSprite lid = centreLid();
		assertEquals(33, lid.getTag());
		assertTrue(lid.hasRunningAction());
		tap(lid);
		// Tapping the centre lid records its index; by 0.7 s it has dropped from y 320 to 260.
		assertEquals(33, Step2.lidIndex);
		idle(0.7);
		assertEquals(260, lid.getPositionY(), 0.001f);
		next();
		assertTrue(step() instanceof Step3);
	}

	@Test
	public void aFlavourGoesToStep5TheFirstTimeAndToStep6WhenChosenBefore() {
		startAndPickCup();
		tap(400, 320);
		idle(0.7);
		next();
		tap(217, 380); // flavour 0
		assertTrue(step() instanceof Step5);
		// A chosen flavour is added to chosed.
		assertTrue(Application.chosed.contains(0));

		// Marking 4 as blended means choosing it skips Step5.
		Application.chosed.add(4);
		step().OperateEnd(new Step3(operate(), 0));
		next();
		tap(397, 170); // flavour 4
		assertTrue(step() instanceof Step6);
		assertEquals(4, ((Step6) step()).flavor1);
	}

	@Test
	public void theBoardsScrollInStepWithTheFlavourCups() {
		startAndPickCup();
		tap(400, 320);
		idle(0.7);
		next();
		MKGridView boards = null, cups = null;
		// The board grid has z-order 1; the other grid holds the flavour cups.
		for (MKGridView g : find(MKGridView.class))
			if (g.getZOrder() == 1)
				boards = g;
			else
				cups = g;
		float[] y = new float[4];
		for (int i = 0; i < 4; i++)
			y[i] = boards.getChildren().get(i).getPositionY();
		drag(400, 150, 400, 360);
		// Both grids scroll by the same 210; the drag back down stops them at offset 0.
		assertEquals(210, cups.getOffsetY(), 0);
		assertEquals(210, boards.getOffsetY(), 0);
		for (int i = 0; i < 4; i++)
			assertEquals(y[i] + 210, boards.getChildren().get(i).getPositionY(), 0);
		drag(400, 360, 400, 100);
		assertEquals(0, cups.getOffsetY(), 0);
		assertEquals(0, boards.getOffsetY(), 0);
		drag(400, 150, 400, 360);
		// Three flavours per row, 180 apart in x and 210 in y: after a one-row scroll, (397, 170)
		// hits row 2, column 1, which is 2 × 3 + 1 = 7.
		tap(397, 170); // flavour 7
		assertEquals(7, ((Step5) step()).flIndex);
	}

	@Test
	public void backAsksToRestartAndOkGoesHome() {
		start();
		tap(400, 300);
		activity.onBackPressed();
		Dialog d = findOne(Dialog.class);
		assertEquals(activity.getString(R.string.restart_title), d.getTitle());
		// Button 1 cancels and button 0 confirms.
		tap(d.getButtons().get(1)); // cancel
		assertTrue(find(Dialog.class).isEmpty());
		activity.onBackPressed();
		tap(findOne(Dialog.class).getButtons().get(0));
		assertTrue(findOne(HomeLayer.class) != null);
		assertTrue(find(BaseOperateLayer.class).isEmpty());
	}
}
