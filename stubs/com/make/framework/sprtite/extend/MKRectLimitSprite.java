/*
 * Replacement for the studio's framework: a draggable sprite bound to a rectangle. Without a target
 * (flag false) the drag stays inside the rectangle; as a target (flag true) a release inside it
 * reports the up, and a release elsewhere sends the sprite back to its saved position.
 */
package com.make.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

public class MKRectLimitSprite extends MKSprite {
	private final WYRect limit;
	private final boolean target;
	private float savedX, savedY;

	public MKRectLimitSprite(Texture2D tex, WYRect limit, boolean target) {
		super(tex, true);
		this.limit = limit;
		this.target = target;
	}

	public void savePosition() {
		savedX = getPositionX();
		savedY = getPositionY();
	}

	@Override
	protected void dragTo(float x, float y) {
		if (!target) {
			x = Math.max(limit.x, Math.min(x, limit.x + limit.width));
			y = Math.max(limit.y, Math.min(y, limit.y + limit.height));
		}
		super.dragTo(x, y);
	}

	@Override
	protected void touchEnded(MotionEvent e, WYPoint p) {
		if (target && !limit.containsPoint(new WYPoint(getPositionX(), getPositionY())))
			setPosition(savedX, savedY);
		else
			super.touchEnded(e, p);
	}
}
