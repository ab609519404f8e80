/* Stand-in for WiEngine's Animate: shows an Animation's frames on a sprite, then its first texture again. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class Animate extends Action {
	private final Animation animation;
	private final boolean restoreOriginal;
	private Texture2D original;

	public static Animate make(Animation animation, boolean restoreOriginal) {
		return new Animate(animation, restoreOriginal);
	}

	private Animate(Animation animation, boolean restoreOriginal) {
		super(animation.frameDuration * animation.frames.length);
		this.animation = animation;
		this.restoreOriginal = restoreOriginal;
	}

	@Override
	protected void begin() {
		original = ((Sprite) target).getTexture();
	}

	@Override
	protected void update(float t) {
		int n = animation.frames.length;
		((Sprite) target).setTexture(animation.frames[Math.min(n - 1, (int) (t * n))]);
	}

	@Override
	public void stop() {
		if (restoreOriginal)
			((Sprite) target).setTexture(original);
		super.stop();
	}
}
