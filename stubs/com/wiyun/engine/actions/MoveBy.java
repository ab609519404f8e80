/* Stand-in for WiEngine's MoveBy: moves the node by (dx, dy). */
package com.wiyun.engine.actions;

public class MoveBy extends Action {
	private final float dx, dy;
	private float x0, y0;

	public static MoveBy make(float duration, float dx, float dy) {
		return new MoveBy(duration, dx, dy);
	}

	private MoveBy(float duration, float dx, float dy) {
		super(duration);
		this.dx = dx;
		this.dy = dy;
	}

	@Override
	protected void begin() {
		x0 = target.getPositionX();
		y0 = target.getPositionY();
	}

	@Override
	protected void update(float t) {
		target.setPosition(x0 + dx * t, y0 + dy * t);
	}
}
