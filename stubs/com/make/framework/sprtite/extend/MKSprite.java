/*
 * Replacement for the studio's framework: a sprite that reports touches to a listener (down, move,
 * up) and, when made draggable, follows the finger.
 */
package com.make.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

public class MKSprite extends Sprite {
	public interface OnMKSpriteTouchListener {
		void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event);

		void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event);

		void onMoveSprite(MKSprite sprite, int tag, int pointerCount, MotionEvent event);
	}

	private final boolean draggable;
	private OnMKSpriteTouchListener listener;
	private boolean bringToFront;
	private int moveFrequency;
	private WYRect clipRect;
	private float lastX, lastY;

	public MKSprite(Texture2D tex) {
		this(tex, false);
	}

	public MKSprite(Texture2D tex, boolean draggable) {
		super(tex);
		this.draggable = draggable;
		setTouchEnabled(true);
	}

	public void setOnMKSpriteTouchListener(OnMKSpriteTouchListener l) {
		listener = l;
	}

	public void setMovefrequency(int f) {
		moveFrequency = f;
	}

	public void setBringToFront(boolean b) {
		bringToFront = b;
	}

	public void runActionForever(Action a) {
		runAction(RepeatForever.make(a));
	}

	public void runActionSeq(Action... actions) {
		runAction(Sequence.make(actions));
	}

	/** Only the part inside r is shown (kept; the renderer is not rebuilt). */
	public void setClipRect(WYRect r) {
		clipRect = r;
	}

	public WYRect getClipRect() {
		return clipRect;
	}

	/** Where a drag puts the sprite. */
	protected void dragTo(float x, float y) {
		setPosition(x, y);
	}

	@Override
	protected boolean touchBegan(MotionEvent e, WYPoint p) {
		if ((listener == null && !draggable) || !hitTest(p))
			return false;
		lastX = p.x;
		lastY = p.y;
		Node parent = getParent();
		if (bringToFront && parent != null)
			parent.reorderChild(this, parent.getChildren().get(parent.getChildren().size() - 1).getZOrder() + 1);
		if (listener != null)
			listener.onClickDownSprite(this, getTag(), e);
		return true;
	}

	@Override
	protected void touchMoved(MotionEvent e, WYPoint p) {
		if (draggable)
			dragTo(getPositionX() + p.x - lastX, getPositionY() + p.y - lastY);
		lastX = p.x;
		lastY = p.y;
		if (listener != null)
			listener.onMoveSprite(this, getTag(), e.getPointerCount(), e);
	}

	@Override
	protected void touchEnded(MotionEvent e, WYPoint p) {
		if (listener != null)
			listener.onClickUpSprite(this, getTag(), e);
	}
}
