/*
 * Checks the ad managers after a real start. It covers the banner's unit id, reserved height and
 * size extra on phone and tablet screens, and how its visibility follows the screen and the
 * remove_ads purchase. It also covers the dpi bands that set AD_HEIGHT and move registered nodes,
 * and when the interstitial manager replaces its interstitial.
 */
package com.zalranex.android_magicslushy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.amazon.device.ads.AdSize;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.mopub.mobileads.AmazonAdBanner;
import com.mopub.mobileads.MoPubInterstitial;
import com.wiyun.engine.nodes.Node;
import com.zalranex.android_magicslushy.ads.MoPubViewFull;
import com.zalranex.android_magicslushy.ads.MoPubViewManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


public class AdsTest extends GameTestBase {
	/**
	 * The singleton outlives each test; GameTestBase clears its guard flags before every test.
	 */
	private final MoPubViewFull full = MoPubViewFull.getInstance();

	@Test
	public void phoneBannerReservesFiftyDpAndShowsWhileAdsAreOn() throws Exception {
		start();
		assertEquals("banner-phone", banner().getAdUnitId());
		// The phone banner is 50 dp, converted to pixels with the display density.
		assertEquals((int) (50 * activity.getResources().getDisplayMetrics().density), banner().getLayoutParams().height);
		assertEquals(AdSize.SIZE_300x50, banner().getLocalExtras().get(AmazonAdBanner.STR_ADSIZE));
		assertEquals(View.GONE, banner().getVisibility()); // the home screen hides it
		// Tapping start leaves the home screen, and the banner then shows.
		tap(400, 300);
		assertEquals(View.VISIBLE, banner().getVisibility());
		// Once remove_ads is recorded, showAd hides the banner.
		InAppBilling.recordPurchase("remove_ads");
		MoPubViewManager.getInstance().showAd();
		assertEquals(View.GONE, banner().getVisibility());
	}

	@Test
	@Config(qualifiers = "xlarge-hdpi")
	public void tabletGetsItsUnitsAndTenMorePixels() throws Exception {
		start();
		assertEquals("banner-tablet", banner().getAdUnitId());
		// xlarge-hdpi has density 1.5, so the 90 dp tablet banner is 135 pixels high.
		assertEquals((int) (90 * 1.5f), banner().getLayoutParams().height);
		assertEquals(AdSize.SIZE_600x90, banner().getLocalExtras().get(AmazonAdBanner.STR_ADSIZE));
		MoPubViewManager.getInstance().showAd();
		// hdpi is 240 dpi, which the phone bands below map to 75, so the tablet value is ten more.
		assertEquals(85, BaseApplication.AD_HEIGHT);
		full.showad(0);
		assertEquals("full-tablet", full.getMopubInterstitial().getAdUnitId());
	}

	@Test
	public void bannerHeightFollowsTheDpiBandsAndMovesRegisteredNodes() {
		start();
		Node node = new Node();
		node.setPosition(10, 20);
		MoPubViewManager.getInstance().addNeedChangePositionSprite(node);
		// Each pair is a densityDpi and the AD_HEIGHT it should give, with both edges of each band
		// tested: 219 still gives 80 while 220 gives 75.
		int[][] bands = { { 120, 90 }, { 160, 80 }, { 219, 80 }, { 220, 75 }, { 249, 75 }, { 250, 50 } };
		for (int[] band : bands) {
			activity.getResources().getDisplayMetrics().densityDpi = band[0];
			MoPubViewManager.getInstance().showAd();
			assertEquals(band[1], BaseApplication.AD_HEIGHT);
			// The node is placed at its own y plus the current AD_HEIGHT each time, not moved by a
			// running total: 20 + 90, then 20 + 80, and so on.
			assertEquals(20 + band[1], node.getPositionY(), 0);
		}
		MoPubViewManager.getInstance().removeNeedChangePositionSprite(node);
		activity.getResources().getDisplayMetrics().densityDpi = 120;
		MoPubViewManager.getInstance().showAd();
		// After removal the node is back at y 20, not left at the 70 set by the last band.
		assertEquals(20, node.getPositionY(), 0);
	}

	@Test
	public void interstitialShowsOnceUntil300MsAfterDismissal() throws Exception {
		start();
		full.showad(0);
		MoPubInterstitial first = full.getMopubInterstitial();
		assertEquals("full-phone", first.getAdUnitId());
		// A real-time sleep is used because the gap since the last call opens here but not after
		// idle(0.5) further down.
		Thread.sleep(400);
		full.showad(1); // shown and not yet dismissed
		assertSame(first, full.getMopubInterstitial());
		// The first 0.2 s lets the shown interstitial be dismissed; the second takes the time
		// since dismissal past 300 ms, so the next call replaces it.
		idle(0.2);
		full.showad(1); // dismissed less than 300 ms ago
		assertSame(first, full.getMopubInterstitial());
		idle(0.2);
		full.showad(1);
		MoPubInterstitial second = full.getMopubInterstitial();
		// Index 1 selects the cross-promotion unit and index 0 the full-screen unit.
		assertEquals("cross-phone", second.getAdUnitId());
		idle(0.5);
		full.showad(0); // within 300 ms of the last call
		assertSame(second, full.getMopubInterstitial());
		Thread.sleep(400);
		full.showad(0);
		assertNotSame(second, full.getMopubInterstitial());
	}
}
