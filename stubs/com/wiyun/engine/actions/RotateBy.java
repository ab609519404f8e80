/* Stand-in for WiEngine's RotateBy: turns the node by some degrees. */
package com.wiyun.engine.actions;

public class RotateBy extends Action {
	private final float degrees;
	private float r0;

	public static RotateBy make(float duration, float degrees) {
		return new RotateBy(duration, degrees);
	}

	private RotateBy(float duration, float degrees) {
		super(duration);
		this.degrees = degrees;
	}

	@Override
	protected void begin() {
		r0 = target.getRotation();
	}

	@Override
	protected void update(float t) {
		target.setRotation(r0 + degrees * t);
	}
}
