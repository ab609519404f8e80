/*
 * Stand-in for WiEngine's Texture2D: an image from the assets (or a bitmap). Its size is read from
 * the real file; the pixels are decoded only when asked for. A missing asset fails, as in the engine.
 */
package com.wiyun.engine.opengl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.nodes.Director;

import java.io.IOException;
import java.io.InputStream;

public class Texture2D extends BaseObject {
	private final String path;
	private Bitmap bitmap;
	private final int width;
	private final int height;

	public static Texture2D make(String path) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		decode(path, o);
		return new Texture2D(path, null, o.outWidth, o.outHeight);
	}

	public Texture2D(Bitmap bitmap) {
		this(null, bitmap, bitmap.getWidth(), bitmap.getHeight());
	}

	private Texture2D(String path, Bitmap bitmap, int width, int height) {
		this.path = path;
		this.bitmap = bitmap;
		this.width = width;
		this.height = height;
	}

	private static Bitmap decode(String path, BitmapFactory.Options o) {
		try (InputStream in = Director.getInstance().getContext().getAssets().open(path)) {
			return BitmapFactory.decodeStream(in, null, o);
		} catch (IOException e) {
			throw new IllegalArgumentException("missing texture " + path, e);
		}
	}

	public String getPath() {
		return path;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/** The pixels; decoded again from the asset after release. */
	public Bitmap getBitmap() {
		if (bitmap == null)
			bitmap = decode(path, new BitmapFactory.Options());
		return bitmap;
	}

	/** Frees the decoded pixels of an asset texture. */
	public void release() {
		if (path != null)
			bitmap = null;
	}
}
