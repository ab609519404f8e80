/*
 * Stand-in for WiEngine's Director: holds the host context and view, the scene stack, the action
 * clock (a main-Looper tick of about 1/60 s while actions run) and the touch routing. No renderer.
 */
package com.wiyun.engine.nodes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Director {
	/** Design size of the GL coordinates. */
	public static final float WIDTH = 800, HEIGHT = 480;
	private static final Director instance = new Director();
	private Context context;
	private View view;
	private final ArrayList<Scene> scenes = new ArrayList<Scene>();
	private final ArrayList<Node> animated = new ArrayList<Node>();
	private Handler handler;
	private long lastTick;
	private boolean ticking;
	private Node touchTarget;
	private final Runnable tick = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastTick) / 1000f;
			lastTick = now;
			for (Node n : new ArrayList<Node>(animated)) {
				for (Action a : new ArrayList<Action>(n.actions))
					if (n.actions.contains(a) && !n.pausedActions.contains(a) && a.step(dt) && n.actions.remove(a))
						a.stop();
			}
			for (int i = animated.size() - 1; i >= 0; i--)
				if (animated.get(i).actions.isEmpty())
					animated.remove(i);
			ticking = !animated.isEmpty();
			if (ticking)
				handler.postDelayed(this, 16);
		}
	};

	public static Director getInstance() {
		return instance;
	}

	/** Binds the engine to its host activity and view, with no scene yet. */
	public void attach(Context context, View view) {
		this.context = context;
		this.view = view;
		scenes.clear();
		animated.clear();
		touchTarget = null;
		if (handler != null)
			handler.removeCallbacks(tick);
		handler = new Handler(Looper.getMainLooper());
		ticking = false;
	}

	public Context getContext() {
		return context;
	}

	public View getView() {
		return view;
	}

	void schedule(Node n) {
		if (!animated.contains(n))
			animated.add(n);
		if (!ticking) {
			ticking = true;
			lastTick = SystemClock.uptimeMillis();
			handler.postDelayed(tick, 16);
		}
	}

	public Scene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	public void pushScene(Scene s) {
		scenes.add(s);
		touchTarget = null;
	}

	/** Removes the running scene, stopping its actions; returns it, or null if none ran. */
	public Scene popScene() {
		if (scenes.isEmpty())
			return null;
		Scene s = scenes.remove(scenes.size() - 1);
		s.stopAll();
		touchTarget = null;
		return s;
	}

	/** Screen point (view pixels, origin top left) to GL design coordinates (origin bottom left). */
	public WYPoint convertToGL(float x, float y) {
		float w = view != null && view.getWidth() > 0 ? view.getWidth() : WIDTH;
		float h = view != null && view.getHeight() > 0 ? view.getHeight() : HEIGHT;
		return new WYPoint(x * WIDTH / w, HEIGHT - y * HEIGHT / h);
	}

	/** The renderer is not rebuilt: a screenshot is a plain white picture of the design size. */
	public Bitmap makeScreenshot() {
		Bitmap b = Bitmap.createBitmap((int) WIDTH, (int) HEIGHT, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.WHITE);
		return b;
	}

	/**
	 * Offers a touch down to the running scene's visible, enabled, touch-enabled nodes, higher touch
	 * priority first and front-most on a tie; the node that takes it gets the rest of the gesture.
	 */
	public boolean onTouchEvent(MotionEvent e) {
		WYPoint p = convertToGL(e.getX(), e.getY());
		Node target = touchTarget;
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchTarget = null;
			if (getRunningScene() == null)
				return false;
			ArrayList<Node> nodes = new ArrayList<Node>();
			collect(getRunningScene(), nodes);
			Collections.reverse(nodes);
			Collections.sort(nodes, new Comparator<Node>() {
				public int compare(Node a, Node b) {
					return Integer.compare(b.getTouchPriority(), a.getTouchPriority());
				}
			});
			for (Node n : nodes) {
				if (n.touchBegan(e, p)) {
					touchTarget = n;
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (target != null)
				target.touchMoved(e, p);
			break;
		case MotionEvent.ACTION_UP:
			touchTarget = null;
			if (target != null)
				target.touchEnded(e, p);
			break;
		case MotionEvent.ACTION_CANCEL:
			touchTarget = null;
			if (target != null)
				target.touchCancelled(e, p);
			break;
		}
		return true;
	}

	/** Touch-enabled nodes in drawing order (children with negative z behind their parent). */
	private static void collect(Node n, ArrayList<Node> out) {
		if (!n.isVisible() || !n.isEnabled())
			return;
		int i = 0;
		for (; i < n.children.size() && n.children.get(i).getZOrder() < 0; i++)
			collect(n.children.get(i), out);
		if (n.isTouchEnabled())
			out.add(n);
		for (; i < n.children.size(); i++)
			collect(n.children.get(i), out);
	}
}
