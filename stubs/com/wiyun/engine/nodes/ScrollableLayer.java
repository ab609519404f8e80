/* Stand-in for WiEngine's ScrollableLayer: a view whose content scrolls vertically with a drag. */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;

public class ScrollableLayer extends Node {
	public interface IScrollableLayerCallback {
		void onScrollOffsetChanged(int offset);

		void onStartFling(int position);

		void onEndFling(int position);

		void onScrollableChildNotVisible(int index, int childIndex);
	}

	private IScrollableLayerCallback callback;
	/** Scrolls with a vertical drag; a horizontal view keeps its offset. */
	protected boolean vertical = true;
	private float offsetY, lastY, downY, contentHeight;
	private boolean moved;

	public static ScrollableLayer make() {
		return new ScrollableLayer();
	}

	protected ScrollableLayer() {
		setRelativeAnchorPoint(false);
		setTouchEnabled(true);
	}

	public void setCallback(IScrollableLayerCallback cb) {
		callback = cb;
	}

	public float getOffsetY() {
		return offsetY;
	}

	/** Scroll offset, kept between 0 and the content's overhang. */
	public void setOffsetY(float offset) {
		offsetY = Math.max(0, Math.min(offset, Math.max(0, contentHeight - getHeight())));
		layoutContent();
	}

	protected void setScrollHeight(float h) {
		contentHeight = h;
	}

	/** Places the content for the current offset. */
	protected void layoutContent() {
	}

	/** A tap (a touch that did not scroll) at p. */
	protected void onTap(WYPoint p) {
	}

	@Override
	protected boolean touchBegan(MotionEvent e, WYPoint p) {
		if (!hitTest(p))
			return false;
		downY = lastY = p.y;
		moved = false;
		return true;
	}

	@Override
	protected void touchMoved(MotionEvent e, WYPoint p) {
		moved |= Math.abs(p.y - downY) > 10;
		if (moved && vertical) {
			setOffsetY(offsetY + p.y - lastY);
			if (callback != null)
				callback.onScrollOffsetChanged((int) offsetY);
		}
		lastY = p.y;
	}

	@Override
	protected void touchEnded(MotionEvent e, WYPoint p) {
		if (!moved && e.getActionMasked() == MotionEvent.ACTION_UP)
			onTap(p);
	}
}
