/* Stand-in for WiEngine's ProgressTimer: shows a percentage of its sprite (the share is kept, not drawn). */
package com.wiyun.engine.nodes;

public class ProgressTimer extends Node {
	private final Sprite sprite;
	private int style;
	private float percentage;

	public static ProgressTimer make(Sprite sprite) {
		return new ProgressTimer(sprite);
	}

	private ProgressTimer(Sprite sprite) {
		this.sprite = sprite;
		setContentSize(sprite.getWidth(), sprite.getHeight());
	}

	public Sprite getSprite() {
		return sprite;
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
