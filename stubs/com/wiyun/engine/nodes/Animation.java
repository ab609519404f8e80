/* Stand-in for WiEngine's Animation: a list of frames, each shown for the same time. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Animation {
	public final float frameDuration;
	public final Texture2D[] frames;

	public Animation(int id, float frameDuration, Texture2D... frames) {
		this.frameDuration = frameDuration;
		this.frames = frames;
	}
}
