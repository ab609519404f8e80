/*
 * Replacement for the studio's framework: the eat screen. It shows the eaten sprite and the buttons
 * to share, save to the album, add to favourites, start a new one and go back; results go to
 * completeOperate (2 = album, 3 = favourite). Pictures come from the Director's screenshot.
 * The bite shape (eatShape) is not cut out of the eaten sprite: there is no renderer to show it.
 */
package com.make.framework.layers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class BaseEatLayer extends BaseLayer {
	protected Button startNew;
	protected Button preLayer;
	protected Button btnYes;
	protected BaseLayer bottomLayer;
	protected BaseLayer eatSpriteLayer;
	/** The last screenshot. */
	protected Bitmap screenShot;

	public BaseEatLayer(Sprite eatSprite, Texture2D eatShape) {
		initNecessaryInfo();
		eatSpriteLayer = new BaseLayer();
		eatSpriteLayer.addChild(eatSprite);
		addChild(eatSpriteLayer, 2);
		bottomLayer = new BaseLayer();
		addChild(bottomLayer, 10);
		preLayer = addBarButton("images/homeUI/ui02_btn_back.png", "preLayer", 60, 440);
		startNew = addBarButton("images/framework/btn_new.png", "startNewOne", 740, 440);
		addBarButton("images/framework/btn_share.png", "onShareClick", 250, 40);
		addBarButton("images/framework/btn_album.png", "onAlbumClick", 400, 40);
		addBarButton("images/framework/btn_favorite.png", "onFavoriteClick", 550, 40);
		btnYes = Button.make(Sprite.make(Texture2D.make(MKDialogFactory.getInstance().btnPath)), null, null, null);
	}

	/** A bar button, ahead of the layer's own touch handling. */
	private Button addBarButton(String path, String method, float x, float y) {
		Button b = makeButton(path, method, x, y);
		b.setTouchPriority(Integer.MAX_VALUE);
		bottomLayer.addChild(b);
		return b;
	}

	/** Back to the layer below in the game scene. */
	public void preLayer() {
		gameScene.preLayer();
	}

	public abstract void startNewOne();

	public abstract void onShareClick();

	public abstract void completeOperate(int operateType, boolean isSuccess);

	public void screenShot() {
		screenShot = Director.getInstance().makeScreenshot();
	}

	/** Puts a screenshot into the pictures album; its content URI, or null. */
	private String toAlbum() {
		screenShot();
		return MediaStore.Images.Media.insertImage(context.getContentResolver(), screenShot, "Magic Slushy", null);
	}

	/** Offers a screenshot, through the album, with a subject and text to the apps that send. */
	public void sharePicture(String subject, String body) {
		String uri = toAlbum();
		if (uri == null)
			return;
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("image/jpeg"); // insertImage stores a JPEG
		send.putExtra(Intent.EXTRA_SUBJECT, subject);
		send.putExtra(Intent.EXTRA_TEXT, body);
		send.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
		context.startActivity(Intent.createChooser(send, subject));
	}

	/** Saves a screenshot to the pictures album. */
	public void onAlbumClick() {
		completeOperate(2, toAlbum() != null);
	}

	/** Saves the screenshot as a new favourite. */
	public void onFavoriteClick() {
		screenShot();
		completeOperate(3, save(new File(BaseFavoriteLayer.getFavoriteDir(context), System.currentTimeMillis() + ".png")));
	}

	private boolean save(File file) {
		try (FileOutputStream out = new FileOutputStream(file)) {
			return screenShot.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			return false;
		}
	}
}
