/*
 * Stand-in for WiEngine's Button: a node showing its normal sprite; released inside, it calls the
 * named public method of its target (and the work a dialog gave it).
 */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

public class Button extends Node {
	private final Sprite normal;
	private final Object target;
	private final String selector;
	private Object data;
	private Runnable afterClick;

	public static Button make(Sprite normal, Node selected, Node disabled, Node focused) {
		return make(normal, selected, disabled, focused, null, null);
	}

	public static Button make(Sprite normal, Node selected, Node disabled, Node focused, Object target, String selector) {
		return new Button(normal, target, selector);
	}

	private Button(Sprite normal, Object target, String selector) {
		this.normal = normal;
		this.target = target;
		this.selector = selector;
		setTouchEnabled(true);
		addChild(normal);
		layout();
	}

	private void layout() {
		setContentSize(normal.getWidth(), normal.getHeight());
		normal.setPosition(normal.getWidth() / 2, normal.getHeight() / 2);
	}

	public void setTexture(Texture2D normalTex, Texture2D selected, Texture2D disabled, Texture2D focused) {
		normal.setTexture(normalTex);
		layout();
	}

	/** Sprite shown in the normal state. */
	public Sprite getNormal() {
		return normal;
	}

	/** What a dialog hands on: the data for the target's method, and its own work after the click. */
	public void setClickData(Object data, Runnable afterClick) {
		this.data = data;
		this.afterClick = afterClick;
	}

	public void click() {
		if (target != null && selector != null)
			invoke(target, selector, data);
		if (afterClick != null)
			afterClick.run();
	}

	@Override
	protected boolean touchBegan(MotionEvent e, WYPoint p) {
		return hitTest(p);
	}

	@Override
	protected void touchEnded(MotionEvent e, WYPoint p) {
		if (e.getActionMasked() == MotionEvent.ACTION_UP && hitTest(p))
			click();
	}
}
