/*
 * Stand-in for WiEngine's actions: an action runs on a node for a duration, driven by the
 * Director's clock, and reports onStart, onUpdate (progress 0..1, exactly 1 at the end) and onStop.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.nodes.Node;

public abstract class Action extends BaseObject {
	public interface Callback {
		void onStart(int id);

		void onStop(int id);

		void onUpdate(int id, float progress);
	}

	private static int ids;
	private final int id = ++ids;
	protected final float duration;
	protected float elapsed;
	protected Node target;
	private Callback callback;

	protected Action(float duration) {
		this.duration = duration;
	}

	public void setCallback(Callback cb) {
		callback = cb;
	}

	public void start(Node target) {
		this.target = target;
		elapsed = 0;
		begin();
		if (callback != null)
			callback.onStart(id);
	}

	/** Advances by dt seconds; true once finished. */
	public boolean step(float dt) {
		elapsed += dt;
		boolean done = isDone();
		float t = done ? 1f : Math.min(elapsed / duration, 0.999f);
		update(t);
		if (callback != null)
			callback.onUpdate(id, t);
		return done;
	}

	/** Ends the action, early or not. */
	public void stop() {
		if (callback != null)
			callback.onStop(id);
	}

	protected boolean isDone() {
		return elapsed >= duration;
	}

	/** Time run past the end, handed on to the next action of a sequence. */
	float overshoot() {
		return Math.max(0, elapsed - duration);
	}

	protected void begin() {
	}

	protected void update(float t) {
	}
}
