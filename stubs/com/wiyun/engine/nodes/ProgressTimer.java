/* Stand-in for WiEngine's ProgressTimer: shows a percentage of its sprite (sized by it; the share is kept, not drawn). */
package com.wiyun.engine.nodes;

public class ProgressTimer extends Node {
	private int style;
	private float percentage;

	public static ProgressTimer make(Sprite sprite) {
		return new ProgressTimer(sprite);
	}

	private ProgressTimer(Sprite sprite) {
		setContentSize(sprite.getWidth(), sprite.getHeight());
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public void setPercentage(float percentage) {
		this.percentage = percentage;
	}

	public float getPercentage() {
		return percentage;
	}
}
