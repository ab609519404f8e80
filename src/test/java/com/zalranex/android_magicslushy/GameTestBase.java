/*
 * Base for the game tests: each test starts HomeActivity under Robolectric, advances the main
 * looper with idle, and touches the game view at points in an 800 by 480 design space whose y
 * grows upward. Finders walk the running scene's node tree, and helpers reach the operate layer,
 * its current step, the next button and the banner view. hostSetUp resets media info, purchases
 * and the interstitial singleton's flags before every test.
 */
package com.zalranex.android_magicslushy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.make.framework.app.iap.InAppBilling;
import com.make.framework.layers.StepLayer;
import com.mopub.mobileads.MoPubView;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.zalranex.android_magicslushy.ads.MoPubViewFull;
import com.zalranex.android_magicslushy.layers.OperateLayer;
import com.zalranex.android_magicslushy.step.Step3;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

/** Starts the game in Robolectric and drives it by touches in design (GL) coordinates. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected HomeActivity activity;

	@Before
	public void hostSetUp() throws Exception {
		// Every data source reports a 1000 ms length so the music can be prepared and played.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// No purchases at the start of a test, so ads are on.
		InAppBilling.clearPurchases();
		setInterstitialFlag("isHowAd", false);
		setInterstitialFlag("isResumed", false);
	}

	/** The interstitial manager is a singleton that outlives a test; its guards start clear. */
	protected static void setInterstitialFlag(String flag, boolean value) throws Exception {
		// The flags are private, so they are set by reflection on the shared instance.
		Field f = MoPubViewFull.class.getDeclaredField(flag);
		f.setAccessible(true);
		f.set(MoPubViewFull.getInstance(), value);
	}

	protected HomeActivity start() {
		// setup() runs create, start and resume, so onCreate's scene is running; the idle lets
		// posted work run.
		activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle(0.1);
		return activity;
	}

	protected void idle(double seconds) {
		// Moves the main looper's clock forward, running the tasks due within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	private void send(int action, float x, float y) {
		View v = Director.getInstance().getView();
		long t = SystemClock.uptimeMillis();
		// Scales to view pixels and flips y: on a 1600 by 960 view, design point (400, 300)
		// becomes (800, 360).
		MotionEvent e = MotionEvent.obtain(t, t, action, x * v.getWidth() / 800f, (480 - y) * v.getHeight() / 480f, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	protected void down(float x, float y) {
		send(MotionEvent.ACTION_DOWN, x, y);
	}

	protected void up(float x, float y) {
		send(MotionEvent.ACTION_UP, x, y);
	}

	protected void move(float x, float y) {
		send(MotionEvent.ACTION_MOVE, x, y);
	}

	protected void tap(float x, float y) {
		down(x, y);
		up(x, y);
	}

	/** Touch at (x1, y1), move in steps to (x2, y2), release there. */
	protected void drag(float x1, float y1, float x2, float y2) {
		down(x1, y1);
		// Five equal moves: a drag from x 400 to 200 passes 360, 320, 280, 240 and 200.
		for (int i = 1; i <= 5; i++)
			move(x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		up(x2, y2);
	}

	/** Taps the centre of a node. */
	protected void tap(Node n) {
		float s = n.getScale();
		// Treats the world origin as the lower-left corner and adds half the scaled size.
		float x = n.getWorldOrigin().x + n.getWidth() * s / 2, y = n.getWorldOrigin().y + n.getHeight() * s / 2;
		tap(x, y);
	}

	/** Nodes of a class under the running scene, in drawing order. */
	@SuppressWarnings("unchecked")
	protected static <T> ArrayList<T> find(Class<T> type) {
		ArrayList<T> out = new ArrayList<T>();
		collect(Director.getInstance().getRunningScene(), type, out);
		return out;
	}

	@SuppressWarnings("unchecked")
	private static <T> void collect(Node n, Class<T> type, ArrayList<T> out) {
		// Pre-order walk, so a parent comes before its children, matching drawing order.
		if (type.isInstance(n))
			out.add((T) n);
		for (Node c : n.getChildren())
			collect(c, type, out);
	}

	protected static <T> T findOne(Class<T> type) {
		ArrayList<T> all = find(type);
		// Fails unless exactly one node matches, reporting the count and type.
		if (all.size() != 1)
			throw new AssertionError(all.size() + " " + type.getSimpleName());
		return all.get(0);
	}

	protected OperateLayer operate() {
		return findOne(OperateLayer.class);
	}

	protected StepLayer step() {
		return operate().getCurrentStep();
	}

	/** Taps next, which must be showing. */
	protected void next() {
		// The next button is the operate layer's last child.
		assertTrue(operate().getChildren().get(operate().getChildren().size() - 1).isVisible());
		tap(756, 240);
	}

	/** The banner view that the ad manager added. */
	protected MoPubView banner() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Returns null if no MoPubView was added to the content view.
		for (int i = 0; i < content.getChildCount(); i++)
			if (content.getChildAt(i) instanceof MoPubView)
				return (MoPubView) content.getChildAt(i);
		return null;
	}

	/** From home straight to the flavour choice with cup 0. */
	protected void startAtStep3() {
		start();
		tap(400, 300);
		// Ending Step1 with a new Step3 for cup 0 skips the cup and lid choice; next then shows
		// it.
		step().OperateEnd(new Step3(operate(), 0));
		next();
	}
}
