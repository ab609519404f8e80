/* Stand-in for WiEngine's Sequence: runs its actions one after another. */
package com.wiyun.engine.actions;

public class Sequence extends Action {
	private final Action[] actions;
	private int index;

	public static Sequence make(Action... actions) {
		float d = 0;
		for (Action a : actions)
			d += a.duration;
		return new Sequence(d, actions);
	}

	private Sequence(float duration, Action[] actions) {
		super(duration);
		this.actions = actions;
	}

	@Override
	protected void begin() {
		index = 0;
		actions[0].start(target);
	}

	@Override
	public boolean step(float dt) {
		float rest = dt;
		while (index < actions.length && actions[index].step(rest)) {
			rest = actions[index].overshoot();
			actions[index].stop();
			if (++index < actions.length)
				actions[index].start(target);
		}
		return super.step(dt);
	}

	@Override
	public void stop() {
		if (index < actions.length)
			actions[index].stop();
		super.stop();
	}

	@Override
	protected boolean isDone() {
		return index >= actions.length;
	}
}
