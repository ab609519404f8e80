/*
 * Replacement for the studio's framework: the adapter's items in rows of `column` cells, scrolling
 * vertically; a tap on an item reports its position. Rows are `space` apart, or `h_space` apart in
 * a horizontal grid (Step3's boards, one per row of cups).
 */
package com.make.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;

public class MKGridView extends MKScrollView {
	private MKSimpleAdapter adapter;
	private final ArrayList<Button> views = new ArrayList<Button>();
	private int space, hSpace, leftMargin, topMargin, bottomMargin, column = 1;

	public void setVertical(boolean v) {
		vertical = v;
	}

	public void setHorizontal(boolean h) {
		vertical = !h;
	}

	public void setSize(float w, float h) {
		setContentSize(w, h);
		reload();
	}

	public void setSpace(int s) {
		space = s;
	}

	public void setH_space(int s) {
		hSpace = s;
	}

	public void setLeftMargin(int m) {
		leftMargin = m;
	}

	public void setTopMargin(int m) {
		topMargin = m;
	}

	public void setBottomMargin(int m) {
		bottomMargin = m;
	}

	public void setColumn(int c) {
		column = c;
	}

	public void setAdapter(MKSimpleAdapter a) {
		adapter = a;
		a.grid = this;
		reload();
	}

	void reload() {
		for (Button b : views)
			removeChild(b, true);
		views.clear();
		if (adapter == null)
			return;
		for (int i = 0; i < adapter.getCount(); i++) {
			Button b = adapter.getView(i);
			views.add(b);
			addChild(b);
		}
		int rows = (views.size() + column - 1) / column;
		float cellH = views.isEmpty() ? 0 : views.get(0).getHeight();
		setScrollHeight(topMargin + rows * cellH + Math.max(0, rows - 1) * rowSpace() + bottomMargin);
		setOffsetY(getOffsetY());
	}

	private int rowSpace() {
		return vertical ? space : hSpace;
	}

	@Override
	protected void layoutContent() {
		for (int i = 0; i < views.size(); i++) {
			Button b = views.get(i);
			float x = leftMargin + (i % column) * (b.getWidth() + hSpace) + b.getWidth() / 2;
			float y = getHeight() - topMargin - (i / column) * (b.getHeight() + rowSpace()) - b.getHeight() / 2 + getOffsetY();
			b.setPosition(x, y);
			b.setVisible(y + b.getHeight() / 2 > 0 && y - b.getHeight() / 2 < getHeight());
		}
	}

	@Override
	protected void onTap(WYPoint p) {
		for (int i = 0; i < views.size(); i++)
			if (views.get(i).isVisible() && views.get(i).hitTest(p) && itemClick != null) {
				itemClick.onItemClick(i, views.get(i));
				return;
			}
	}
}
