/*
 * Shows the first step: a paged carousel of 34 cup images in which the page nearest the centre is
 * drawn larger. Tapping a cup wiggles it. When the wiggle ends, the step passes the chosen index
 * to Step2 through OperateEnd. The constructor that takes initview clears Application.chosed and
 * builds the carousel only when initview is true. The other constructors, which subclasses such as
 * Step2 use, only store a cup index.
 */
package com.zalranex.android_magicslushy.step;

import com.zalranex.android_magicslushy.Application;
import com.zalranex.android_magicslushy.HomeActivity;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class Step1 extends StepLayer implements PageControl.IPageControlCallback{
	
	protected static String PATH = "images/ingredients/";
	/**
	 * Textures registered here are recycled in End; Step2 fills this list with its cup and lid
	 * images.
	 */
	protected ArrayList<Texture2D> remList = new ArrayList<Texture2D>();
	protected boolean isresume = true;
	protected int cupindex = 0;
	private PageControl pageControl;
	private Sound select;
	/**
	 * The length 34 sets how many cup pages are made and bounds the index passed to onPageClicked.
	 */
	private Sprite[] shopItems = new Sprite[34];
	public Step1(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
	}
	
	public Step1(BaseOperateLayer mOperateParent,int cup) {
		super(mOperateParent);
		cupindex=cup;
	}

	public Step1(BaseOperateLayer mOperateParent, boolean initview) {
		super(mOperateParent);
		// Clears the shared selection each time a fresh first step is built.
		Application.chosed.clear();
		if (initview)
			initView();
	}

	public void initView() {
		select = mAudio.newSound("sounds/select.mp3");
		pageControl = PageControl.make();
        pageControl.setPageSpacing(DP(30));
		for (int i = 0; i < shopItems.length; i++) {
			shopItems[i] = Sprite.make(Texture2D.make("images/cups/cups" + i + ".png"));
			shopItems[i].autoRelease();
			pageControl.addPage(shopItems[i]);
		}
        pageControl.setCallback(this);
        pageControl.setInitialPage(0);
		// This is lower than the next button's priority, so the button gets first claim on
		// touches.
		pageControl.setTouchPriority(500);
		pageControl.setAnchorX(0.5f);
		pageControl.setContentSize(800, 300);
		pageControl.setCenterX(240);
		pageControl.setPosition(0, 0);
		addChild(pageControl);
	}

	@Override
	public void End() {
		// 回收本页用到的image
		mTextureManagerUtil.recycle(remList, false);
	}
	
	@Override
	public void onPageChanged(int oldPage, int newPage) {
		
	}

	@Override
	public void onPageClicked(int pageControlPointer, int index) {
		// Taps on a cup that is already wiggling are ignored, so one tap starts at most one
		// transition.
		if(!shopItems[index].hasRunningAction()) {
			HomeActivity.playSound(select, HomeActivity.soundVoice);
			cupindex = index;
			// The three turns of +10, -20 and +10 degrees add up to zero. Played twice, they take
			// 0.8 s and leave the cup at its starting angle.
			RotateBy rt = RotateBy.make(0.1f, 10);
			RotateBy rt1 = RotateBy.make(0.2f, -20);
			RotateBy rt2 = RotateBy.make(0.1f, 10);
			Sequence seq = Sequence.make(rt, rt1, rt2, rt, rt1, rt2);
			seq.setCallback(new Action.Callback() {
				
				@Override
				public void onUpdate(int arg0, float arg1) {
					
				}
				
				@Override
				public void onStop(int arg0) {
					// When the wiggle finishes, control moves to Step2 with the tapped cup index.
					OperateEnd(new Step2(mOperateParent, cupindex));
				}
				
				@Override
				public void onStart(int arg0) {
					// Turns off the carousel while the wiggle runs, so no other cup can be
					// scrolled to or picked.
					pageControl.setEnabled(false);
				}
			});
			shopItems[index].runAction(seq);
		}
	}

	@Override
	public void onPagePositionChanged(int pageControlPointer, int pagePointer,
			float offset) {
		// Scale = 1 + 0.2 × (1 − min(1, |offset|/100)): an offset of 0 gives 1.2, an offset of 50
		// gives 1.1, and 100 or more gives 1.0.
		float rate = Math.abs(offset) / 100;
        Node page = Node.from(pagePointer);
        page.setScale(1 + 0.2f * (1 - Math.min(1, rate)));
	}

	@Override
	public void resume(boolean is) {
		// On resume this only clears the first-resume flag; nothing is rebuilt.
		if (isresume) {
			isresume = false;
		}
	}

}
