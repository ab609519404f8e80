/*
 * Replacement for the studio's framework: the favourites gallery. It loads the saved pictures
 * (the files in the favourites folder, oldest first) and deletes the current one.
 */
package com.make.framework.layers;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.wiyun.engine.opengl.Texture2D;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseFavoriteLayer extends BaseLayer {
	protected List<Texture2D> texs = new ArrayList<Texture2D>();
	protected List<String> mFavoirteFileNames = new ArrayList<String>();
	/** Index of the picture that deletePicture removes. */
	protected int currentPicIndex;
	/** Button images and places, texts (share subject and body, delete title and message, save ok and failed). */
	protected String[] btnPaths;
	protected float[] pointX, pointY;
	protected String[] texts;
	protected String editPath;
	protected float[] editPoint;

	public BaseFavoriteLayer() {
		File[] files = getFavoriteDir(context).listFiles();
		Arrays.sort(files);
		for (File f : files) {
			texs.add(new Texture2D(BitmapFactory.decodeFile(f.getPath())));
			mFavoirteFileNames.add(f.getPath());
		}
		initNecessaryInfo();
	}

	/** Where favourite pictures are kept. */
	public static File getFavoriteDir(Context context) {
		File dir = new File(context.getFilesDir(), "favorite");
		dir.mkdirs();
		return dir;
	}

	/** Asks before deleting; OK calls deletePicture. */
	public void showDeleteDialog() {
		makeDialog(texts[2], texts[3], "deletePicture").show(true);
	}

	/** Deletes the favourite at currentPicIndex, file and texture; true on success. */
	public boolean deletePicture() {
		if (currentPicIndex < 0 || currentPicIndex >= texs.size()
				|| !new File(mFavoirteFileNames.get(currentPicIndex)).delete())
			return false;
		mFavoirteFileNames.remove(currentPicIndex);
		texs.remove(currentPicIndex);
		return true;
	}
}
