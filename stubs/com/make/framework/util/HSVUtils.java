/*
 * Replacement for the studio's framework: tints a texture's pixels. hsb = {hue shift in degrees,
 * saturation factor, brightness factor}; alpha is kept.
 */
package com.make.framework.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.wiyun.engine.opengl.Texture2D;

public class HSVUtils {
	public static Texture2D applyHSB(Texture2D tex, float[] hsb) {
		Bitmap src = tex.getBitmap();
		int w = src.getWidth(), h = src.getHeight();
		int[] px = new int[w * h];
		src.getPixels(px, 0, w, 0, 0, w, h);
		float[] hsv = new float[3];
		for (int i = 0; i < px.length; i++) {
			Color.colorToHSV(px[i], hsv);
			hsv[0] = ((hsv[0] + hsb[0]) % 360 + 360) % 360;
			hsv[1] = Math.min(1, hsv[1] * hsb[1]);
			hsv[2] = Math.min(1, hsv[2] * hsb[2]);
			px[i] = Color.HSVToColor(Color.alpha(px[i]), hsv);
		}
		return new Texture2D(Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888));
	}
}
