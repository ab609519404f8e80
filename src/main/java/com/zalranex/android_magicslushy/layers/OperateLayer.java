/*
 * Runs the game's step sequence on the framework's operate layer, starting with Step1 so the cup
 * picker shows first. initNecessaryInfo gives the base class its background, next-button image and
 * button position. The class adds a sound to the next button, shows an ad on resume and another
 * when the restart dialog is confirmed.
 */
package com.zalranex.android_magicslushy.layers;

import com.zalranex.android_magicslushy.HomeActivity;
import com.zalranex.android_magicslushy.R;
import com.zalranex.android_magicslushy.ads.MoPubViewFull;
import com.zalranex.android_magicslushy.ads.MoPubViewManager;
import com.zalranex.android_magicslushy.step.Step1;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;

public class OperateLayer extends BaseOperateLayer{
	private Sound next;
	@Override
	public void initNecessaryInfo() {
		bgPath = "images/ingredients/ui/ui02_background 480.jpg";
		btnPath = "images/homeUI/ui02_btn_next.png";
		btnX = 756;
		btnY = 240;
	}
	
	public OperateLayer() {
		labelOk = Label.make(" ");
		labelCancel = Label.make(" ");
		next = mAudio.newSound("sounds/next.mp3");
		doFirstStep(new Step1(this, true));
		// Gives the next button the highest possible touch priority, above the 500 that Step1
		// gives its cup carousel.
		btn_next.setTouchPriority(Integer.MAX_VALUE);
	}
	
	@Override
	public void completeAllStep() {
	}
	
	@Override
	public boolean onBack() {
		// Back never leaves directly: it opens the restart dialog and returns true so the back
		// press counts as handled.
		Dialog d = getDialog(context.getString(R.string.restart_title),
				context.getString(R.string.restart_message), 1);
		d.show(true);
		return true;
	}
	
	@Override
	public void resume(boolean is) {
		super.resume(is);
		MoPubViewManager.getInstance().showAd();
	}
	
	@Override
	public void btnClick() {
		// Plays the click at the stored sound setting before the base class handles the button.
		HomeActivity.playSound(next, HomeActivity.soundVoice);
		super.btnClick();
	}
	
	protected void destory() {
		// Releases the next-button sound before the base teardown runs.
		next.dispose();
		super.destory();
	}
	
	public void btnOkClick_new(Object data) {
		MoPubViewFull.getInstance().showad(1);
		super.btnOkClick_new(data);
	}
	
}
