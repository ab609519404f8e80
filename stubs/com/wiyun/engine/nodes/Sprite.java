/* Stand-in for WiEngine's Sprite: a node showing a texture, sized by it. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Sprite extends Node {
	private Texture2D texture;

	public static Sprite make(Texture2D tex) {
		return new Sprite(tex);
	}

	protected Sprite(Texture2D tex) {
		setTexture(tex);
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setTexture(Texture2D tex) {
		texture = tex;
		if (tex != null)
			setContentSize(tex.getWidth(), tex.getHeight());
	}
}
