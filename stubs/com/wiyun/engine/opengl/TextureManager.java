/* Stand-in for WiEngine's texture cache: textures hold their own pixels, so removing one frees them. */
package com.wiyun.engine.opengl;

public class TextureManager {
	private static final TextureManager instance = new TextureManager();

	public static TextureManager getInstance() {
		return instance;
	}

	public void removeTexture(Texture2D tex, boolean removeAll) {
		if (tex != null)
			tex.release();
	}
}
