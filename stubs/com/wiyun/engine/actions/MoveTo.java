/* Stand-in for WiEngine's MoveTo: moves the node from one point to another. */
package com.wiyun.engine.actions;

public class MoveTo extends Action {
	private final float fromX, fromY, toX, toY;

	public static MoveTo make(float duration, float fromX, float fromY, float toX, float toY) {
		return new MoveTo(duration, fromX, fromY, toX, toY);
	}

	private MoveTo(float duration, float fromX, float fromY, float toX, float toY) {
		super(duration);
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
	}

	@Override
	protected void update(float t) {
		target.setPosition(fromX + (toX - fromX) * t, fromY + (toY - fromY) * t);
	}
}
