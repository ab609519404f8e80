/* Stand-in for WiEngine's ProgressTo: runs a ProgressTimer's percentage from one value to another. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.ProgressTimer;

public class ProgressTo extends Action {
	private final float from, to;

	public static ProgressTo make(float duration, float fromPercent, float toPercent) {
		return new ProgressTo(duration, fromPercent, toPercent);
	}

	private ProgressTo(float duration, float from, float to) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void update(float t) {
		((ProgressTimer) target).setPercentage(from + (to - from) * t);
	}
}
