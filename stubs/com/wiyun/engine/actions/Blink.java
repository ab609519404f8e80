/* Stand-in for WiEngine's Blink: hides and shows the node some times, then leaves it as it was. */
package com.wiyun.engine.actions;

public class Blink extends Action {
	private final int times;
	private boolean wasVisible;

	public static Blink make(float duration, int times) {
		return new Blink(duration, times);
	}

	private Blink(float duration, int times) {
		super(duration);
		this.times = times;
	}

	@Override
	protected void begin() {
		wasVisible = target.isVisible();
	}

	@Override
	protected void update(float t) {
		target.setVisible(t >= 1 ? wasVisible : (t * times) % 1 >= 0.5f);
	}
}
