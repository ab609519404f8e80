/*
 * Stand-in for WiEngine's PageControl: pages side by side around centerX; a drag moves them, a
 * release snaps to the nearest page, a tap reports the page under it.
 */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;

/**
 * Each page sits one first-page width plus spacing from its neighbour, with the current page at
 * centerX (mid-width while centerX is negative), shifted by the drag. Setters, drags and page
 * changes lay the pages out again and report each page's offset. On release, current moves by the
 * drag in steps, rounded, so dragging -60 with a step of 100 goes one page on.
 */
public class PageControl extends Node {
	public interface IPageControlCallback {
		void onPageChanged(int pageControlPointer, int index);

		void onPageClicked(int pageControlPointer, int index);

		void onPagePositionChanged(int pageControlPointer, int pagePointer, float offset);
	}

	private final ArrayList<Node> pages = new ArrayList<Node>();
	private IPageControlCallback callback;
	private float spacing, centerX = -1, drag, downX, lastX;
	private int current;
	private boolean moved;

	public static PageControl make() {
		return new PageControl();
	}

	private PageControl() {
		setRelativeAnchorPoint(false);
		setTouchEnabled(true);
	}

	public void setCallback(IPageControlCallback cb) {
		callback = cb;
	}

	public void setPageSpacing(float px) {
		spacing = px;
		layout();
	}

	public void setCenterX(float x) {
		centerX = x;
		layout();
	}

	public void addPage(Node page) {
		pages.add(page);
		addChild(page);
		layout();
	}

	public void setInitialPage(int index) {
		current = index;
		layout();
	}

	public int getCurrentPage() {
		return current;
	}

	public int getPageCount() {
		return pages.size();
	}

	public void removePageAt(int index) {
		removeChild(pages.remove(index), true);
		current = Math.max(0, Math.min(current, pages.size() - 1));
		layout();
	}

	/** Scrolls to a page (at once) and reports it as the current page. */
	public void gotoPage(int index, float duration) {
		current = Math.max(0, Math.min(index, pages.size() - 1));
		drag = 0;
		layout();
		if (callback != null)
			callback.onPageChanged(getPointer(), current);
	}

	@Override
	public void setContentSize(float w, float h) {
		super.setContentSize(w, h);
		layout();
	}

	private float step() {
		return pages.isEmpty() ? 1 : pages.get(0).getWidth() + spacing;
	}

	private void layout() {
		float cx = centerX >= 0 ? centerX : getWidth() / 2;
		for (int i = 0; i < pages.size(); i++) {
			Node page = pages.get(i);
			float px = cx + (i - current) * step() + drag;
			page.setPosition(px, getHeight() / 2);
			if (callback != null)
				callback.onPagePositionChanged(getPointer(), page.getPointer(), px - cx);
		}
	}

	@Override
	protected boolean touchBegan(MotionEvent e, WYPoint p) {
		if (!hitTest(p))
			return false;
		downX = lastX = p.x;
		moved = false;
		return true;
	}

	@Override
	protected void touchMoved(MotionEvent e, WYPoint p) {
		drag += p.x - lastX;
		lastX = p.x;
		moved |= Math.abs(p.x - downX) > 10;
		layout();
	}

	@Override
	protected void touchEnded(MotionEvent e, WYPoint p) {
		if (!moved) {
			for (int i = 0; i < pages.size(); i++)
				if (pages.get(i).hitTest(p) && callback != null) {
					callback.onPageClicked(getPointer(), i);
					return;
				}
			return;
		}
		gotoPage(current + Math.round(-drag / step()), 0.2f);
	}
}
