/* Stand-in for WiEngine's RepeatForever: restarts its action each time it ends, until stopped. */
package com.wiyun.engine.actions;

public class RepeatForever extends Action {
	private final Action action;

	public static RepeatForever make(Action action) {
		return new RepeatForever(action);
	}

	private RepeatForever(Action action) {
		super(action.duration);
		this.action = action;
	}

	@Override
	protected void begin() {
		action.start(target);
	}

	@Override
	public boolean step(float dt) {
		if (action.step(dt)) {
			action.stop();
			action.start(target);
		}
		return super.step(dt);
	}

	@Override
	public void stop() {
		action.stop();
		super.stop();
	}

	@Override
	protected boolean isDone() {
		return false;
	}
}
