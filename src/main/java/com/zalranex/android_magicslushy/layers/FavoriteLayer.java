/*
 * Shows saved favorite pictures as swipeable framed pages, with a delete button and a back button.
 * BASE_WIDTH picks the background and frame images, and BASE_HEIGHT picks the position and size of
 * the page control and the spot for the delete button. The page callbacks keep picIndex and
 * currentPicIndex on the page in view. They hide the delete button while a page is being dragged
 * and show it again once a page settles and pictures remain. deleteClick asks for confirmation
 * through showDeleteDialog, and deletePicture removes the page and moves to a valid neighbour.
 */
package com.zalranex.android_magicslushy.layers;

import android.content.Context;

import com.zalranex.android_magicslushy.HomeActivity;
import com.zalranex.android_magicslushy.R;
import com.zalranex.android_magicslushy.ads.MoPubViewManager;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseFavoriteLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class FavoriteLayer extends BaseFavoriteLayer implements PageControl.IPageControlCallback {
	private Button deleteBtn;
	private PageControl pageControl;
	private ArrayList<Texture2D> cacheList;
	private ArrayList<Texture2D> cache=new ArrayList<Texture2D>();
	/**
	 * Index of the page in view, kept next to the base's currentPicIndex; it is -1 until the
	 * constructor sets it to 0.
	 */
	private int picIndex=-1;
	private Sound delete;

	public FavoriteLayer() {
		delete= mAudio.newSound("sounds/delete.mp3");
		MKSprite bg;
		if(BaseApplication.BASE_WIDTH==800){
			bg = new MKSprite(
					mTextureManagerUtil.createTexture("images/homeUI/ui04_pink_myfav_bg_960.jpg", cache));
		}else{
			bg = new MKSprite(
					mTextureManagerUtil.createTexture("images/homeUI/ui04_myfav_bg_960.jpg", cache));
		}
		bg.setAnchor(0, 0);
		bg.setPosition(0, 0);
		this.addChild(bg, 0);
		deleteBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture(
				"images/homeUI/ui02_btn_close.png", cacheList)), null, null,
				null, this, "deleteClick");
		// The delete button sits inside the page control with its anchor at its top-right corner,
		// so its position marks where that corner goes.
		deleteBtn.setAnchor(1, 1);
		pageControl = PageControl.make();
		pageControl.setCallback(this);
		// A height of 800 gives a 480x446 control centered at (240,400); any other height gives an
		// 800x284 control centered at (400,220).
		if(BaseApplication.BASE_HEIGHT==800){
			pageControl.setPosition(240, 400);
			pageControl.setContentSize(480, 446);
			deleteBtn.setPosition(390, 485);
		}else{
			pageControl.setPosition(400, 220);
			pageControl.setContentSize(800, 284);
			deleteBtn.setPosition(650, 330);
		}
		pageControl.setPageSpacing(DP(80));
		pageControl.setRelativeAnchorPoint(true);
		pageControl.addChild(deleteBtn, 4);
		pageControl.setInitialPage(0);
		Sprite bgSprite;
		// One page per texture in texs: each picture is centered on its own frame sprite, so with
		// no favorites the control has no pages.
		for (int i = 0; i < texs.size(); i++) {
			if(BaseApplication.BASE_WIDTH==800){
				bgSprite=Sprite.make(mTextureManagerUtil.createTexture(
						"images/homeUI/ui04_pink myfav_frame.png", cacheList));
			}else{
				bgSprite=Sprite.make(mTextureManagerUtil.createTexture(
						"images/homeUI/ui04_pink myfav_frame (2).png", cacheList));
			}
			Sprite sp = (Sprite) Sprite.make(texs.get(i))
					.autoRelease();
			sp.setPosition(bgSprite.getWidth()/2, bgSprite.getHeight()/2);
			bgSprite.addChild(sp, 1);
			pageControl.addPage(bgSprite);
		}
		addChild(pageControl, 2);
		currentPicIndex=0;
		picIndex=0;
		// The delete button starts hidden and is shown only when mFavoirteFileNames has entries.
		deleteBtn.setVisible(false);
		if (mFavoirteFileNames != null
				&& mFavoirteFileNames.size() > 0) {
			deleteBtn.setVisible(true);
		}
		Button backSprite = Button.make(Sprite.make(mTextureManagerUtil.createTexture(
				"images/homeUI/ui02_btn_back.png", cacheList)), null, null,
				null, this, "backClick");
		// The back button is anchored at its top-left corner and placed at (20,460).
		backSprite.setAnchor(0, 1);
		backSprite.setPosition(20, 460);
		this.addChild(backSprite, 3);
	}
	
	public void backClick(){
		BaseActivity.popScene();
	}
	
	@Override
	public void initNecessaryInfo() {
		btnPaths = new String[3];
	
		pointX = new float[] { 0, 0, 0, 0 };
		pointY = new float[] { 0, 0, 0, 0 };

		// Six strings in a fixed order: the share subject and body, the delete title and message,
		// then the save success and failure messages.
		texts = new String[] {
				context.getString(R.string.email_subject),
				context.getString(R.string.email_content),
				context.getString(R.string.menu_item_delete),
				context.getString(R.string.delete_fav_content),
				context.getString(R.string.save_ok), 
				context.getString(R.string.save_failed)
		 };

		editPath = null;
		editPoint = new float[] { 0, 0 };

		labelCancel = Label.make(" ");
		
		labelOk=Label.make(" ");
	}
	
	@Override
	public void resume(boolean is) {
		super.resume(is);
		// The banner ad is shown only while billing reports that ads are on; otherwise it is
		// hidden.
		if(InAppBilling.isShowADs()){
			MoPubViewManager.getInstance().showAd();
		}else{
			MoPubViewManager.getInstance().hideAd();
		}
	}
	
	@Override
	protected void destory() {
		super.destory();
	}

	@Override
	public void onPageChanged(int pageControlPointer, int index) {
		// Both a finished swipe and a page tap sync the two indexes to the page in view.
		currentPicIndex=index;
		picIndex = index;
		if(texs.size()>0){
			deleteBtn.setVisible(true);
		}
	}

	@Override
	public void onPageClicked(int pageControlPointer, int index) {
		currentPicIndex=index;
		picIndex = index;
		if(texs.size()>0){
			deleteBtn.setVisible(true);
		}
	}

	@Override
	public void onPagePositionChanged(int pageControlPointer, int pagePointer,
			float offset) {
		// The button is hidden while any page moves and comes back in onPageChanged or
		// onPageClicked.
		if(deleteBtn.isVisible()){
			deleteBtn.setVisible(false);
		}
		// Pages near the center are enlarged: an offset of 0 gives scale 1.2, an offset of 50
		// gives rate 0.5 and scale 1.1, and an offset of 100 or more gives 1.0.
		float rate = Math.abs(offset) / 100;
		Node page=Node.from(pagePointer);
		page.setScale(
				1.0f + 0.2f * (1.0f - Math.min(1.0f, rate)));
	}
	
	public void deleteClick(){
		// Confirmation is asked only when there are pictures; with none, the button is just
		// hidden.
		if(texs.size()>0){
			showDeleteDialog();
		}else{
			deleteBtn.setVisible(false);
		}
		
	}
	
	@Override
	public boolean deletePicture() {
		// The page is removed only if the base deletion succeeded. The "soundVoice" preference
		// that SettingLayer writes defaults to 1, so the sound plays unless it is set to 0.
		if(super.deletePicture()){
			float soundSetting = Director.getInstance().getContext().
			getSharedPreferences("voice", Context.MODE_PRIVATE).getFloat("soundVoice", 1);
			if (soundSetting != 0) {
				HomeActivity.playSound(delete, 1);
			}
			pageControl.removePageAt(picIndex);
			// After removal, the same index points at the following picture; after the last one,
			// the picture before it is shown.
			if (picIndex > 0 && picIndex == texs.size()) {
				currentPicIndex = --picIndex;
			}
			pageControl.gotoPage(picIndex, 0.2f);
		}

		// The button is hidden once no pictures remain; the method returns true even when the base
		// deletion failed.
		if(texs.size()<=0){
			deleteBtn.setVisible(false);
		}
		
		return true;
	}
	
}
