/*
 * Replacement for the studio's framework: the base of every game layer. It gives the layer its
 * context, audio and texture helpers, the lifecycle hooks the scenes call, touch handlers and dialogs.
 */
package com.make.framework.layers;

import android.content.Context;
import android.view.MotionEvent;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.audio.Audio;
import com.make.framework.scene.GameScene;
import com.make.framework.util.TextureManagerUtil;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;

public class BaseLayer extends Node {
	protected Context context = Director.getInstance().getContext();
	protected Audio mAudio = new Audio(context);
	protected TextureManagerUtil mTextureManagerUtil = new TextureManagerUtil();
	/** Labels of the OK and Cancel buttons of getDialog's dialogs. */
	protected Label labelOk, labelCancel;
	protected GameScene gameScene;
	/** Fill colour (kept; the renderer is not rebuilt). */
	protected WYColor4B color;

	public BaseLayer() {
		setContentSize(BaseApplication.BASE_WIDTH, BaseApplication.BASE_HEIGHT);
		setRelativeAnchorPoint(false);
	}

	public BaseLayer(WYColor4B color) {
		this();
		this.color = color;
	}

	/** Called by the base constructors before they build their views. */
	public void initNecessaryInfo() {
	}

	public void setGameScene(GameScene scene) {
		gameScene = scene;
	}

	/** The layer became the current one again (isPop: after the scene above was left). */
	public void resume(boolean isPop) {
	}

	/** Another layer now covers this one. */
	public void pause() {
	}

	/** Shown again after the layer over it went. */
	public void onReAdd() {
	}

	/** Taken out of its scene for good. */
	public void onRemoved() {
		destory();
	}

	protected void destory() {
	}

	/** Back key; true when handled. */
	public boolean onBack() {
		return false;
	}

	public float DP(int dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/** An OK/Cancel dialog: type 1 restarts (btnOkClick_new), type 2 resets (reset). */
	public Dialog getDialog(String title, String message, int type) {
		return makeDialog(title, message, type == 2 ? "reset" : "btnOkClick_new");
	}

	/** An OK/Cancel dialog whose OK calls this layer's public method okMethod. */
	protected Dialog makeDialog(String title, String message, String okMethod) {
		Dialog d = MKDialogFactory.getInstance().createDialog(title, message);
		d.addButton(Button.make(Sprite.make(Texture2D.make(MKDialogFactory.getInstance().btnPath)), null, null, null, this, okMethod),
				labelOk != null ? labelOk : Label.make(" "), null);
		d.addButton(Button.make(Sprite.make(Texture2D.make("images/framework/btn_cancel.png")), null, null, null),
				labelCancel != null ? labelCancel : Label.make(" "), null);
		return d;
	}

	/** OK of the restart dialog: back to the home screen. */
	public void btnOkClick_new(Object data) {
		BaseActivity.popScene();
	}

	protected Button makeButton(String path, String method, float x, float y) {
		Button b = Button.make(Sprite.make(Texture2D.make(path)), null, null, null, this, method);
		b.setPosition(x, y);
		return b;
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return true;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return true;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return true;
	}

	public boolean wyTouchesCancelled(MotionEvent event) {
		return true;
	}

	@Override
	protected boolean touchBegan(MotionEvent e, WYPoint p) {
		return wyTouchesBegan(e);
	}

	@Override
	protected void touchMoved(MotionEvent e, WYPoint p) {
		wyTouchesMoved(e);
	}

	@Override
	protected void touchEnded(MotionEvent e, WYPoint p) {
		wyTouchesEnded(e);
	}

	@Override
	protected void touchCancelled(MotionEvent e, WYPoint p) {
		wyTouchesCancelled(e);
	}
}
