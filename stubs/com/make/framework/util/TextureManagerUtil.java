/* Replacement for the studio's framework: makes textures, keeps them in a caller's list, frees them. */
package com.make.framework.util;

import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class TextureManagerUtil {
	public Texture2D createTexture(String path, ArrayList<Texture2D> cache) {
		Texture2D tex = Texture2D.make(path);
		if (cache != null)
			cache.add(tex);
		return tex;
	}

	public void recycle(ArrayList<Texture2D> cache, boolean removeAll) {
		for (Texture2D tex : cache)
			tex.release();
		cache.clear();
	}

	public void removeTexture(Texture2D tex, boolean removeAll) {
		tex.release();
	}
}
