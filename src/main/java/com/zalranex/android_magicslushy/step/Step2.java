/*
 * Shows the second step: the cup chosen in Step1 and a ring of 34 lids. Seven lids are tracked in
 * ring slots, and the rest wait together at one parking slot. Tapping a lid beside the centre
 * turns the ring one place so the tapped lid moves to the centre. Tapping the centred lid stores
 * its tag in lidIndex, locks the lids, slides the lid down 60, and then starts Step3 with the cup
 * index. activeSpriteIndex records which lid fills each slot, and its first entry is the centred
 * lid that centerAnimation pulses.
 */
package com.zalranex.android_magicslushy.step;

import android.view.MotionEvent;

import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.ScrollableLayer;

import java.util.ArrayList;

public class Step2 extends Step1  {
	public ScrollableLayer scrollableLayer;
	private MKSprite cupSprite;
	private String[] ids;
	private ArrayList<MKSprite> spriteCups;
	private float[] spriteX;
	private float[] spriteY;
	private MKSprite centerSprite;
	public static int lidIndex = 0;
	/**
	 * These values are returned by getRotateDir and also used as switch labels in indexOperate.
	 */
	private final int DIR_CW = -1;
	private final int DIR_CCW = 1;
	/**
	 * Identity table: spriteIndexs[k] is k, so lid numbers index spriteCups directly.
	 */
	private int[] spriteIndexs= {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33};
	/**
	 * Lids 0, 1, 2, 32 and 33 start at the visible slots, with lid 0 at the centre; lids 3 and 31
	 * wait at the parking slot, ready to rotate in.
	 */
	private int[] activeSpriteIndex = {0,1,2,3,31,32,33};
	public Step2(BaseOperateLayer mOperateParent, int cup) {
		super(mOperateParent,cup);
		spriteCups = new ArrayList<MKSprite>();
		scrollableLayer = ScrollableLayer.make();
		loadView();
	}
	
	public void loadView() {
		// The cup texture goes into remList so the inherited End recycles it.
		cupSprite = new MKSprite(mTextureManagerUtil.createTexture("images/cups/cups"+cupindex+".png", remList));
		cupSprite.setPosition(400, 160);
		addChild(cupSprite);
		// Five ring positions plus, at (400, -100), a parking slot shared by the 29 lids 3 to 31.
		spriteX = new float[]{400,600,560,240,200,400};
		spriteY = new float[]{320,200,80 ,80 ,200,-100};
		loadimageid();
		for(int i = 0; i < 34; i++) {
			MKSprite mks = new MKSprite(mTextureManagerUtil.createTexture(ids[i], remList));
			mks.setTag(i);
			// The tag is the lid number, and onClickDownSprite receives it.
			mks.setOnMKSpriteTouchListener(this);
        	addChild(mks);
        	if(i < 3) {
        		mks.setPosition(spriteX[i], spriteY[i]);
        	}else if(i > 31) {
        		// Subtracting 29 maps lid 32 to slot 3 (240, 80) and lid 33 to slot 4 (200, 200).
        		mks.setPosition(spriteX[i - 29], spriteY[i - 29]);
        	}else {
        		mks.setPosition(spriteX[5], spriteY[5]);
        	}
        	spriteCups.add(mks);
        }
		centerAnimation();
	}
	
	private void loadimageid() {
		ids=new String[34];
		for(int i=0;i<34;i++){
			ids[i] = PATH+"ui/lids"+i+".png";
		}
	}
	
	public void puechaseClick() {
	}
	
	public void onClickDownSprite(MKSprite sprite,
			int tag,
			MotionEvent event) {
		// A centred lid (x exactly 400) is a selection; any other lid is a request to rotate.
		int dir = getRotateDir(sprite);
		if(dir == 0) {
			lidIndex = tag;
			for(int i = 0; i < spriteCups.size(); i++) {
				spriteCups.get(i).setEnabled(false);
			}
			// Stops the pulse and restores full size before the lid slides down 60 over 0.6 s.
			centerSprite.stopAllActions();
			centerSprite.setScale(1);
			MoveTo mo = MoveTo.make(0.6f, centerSprite.getPositionX(), centerSprite.getPositionY(), centerSprite.getPositionX(), centerSprite.getPositionY() - 60);
			mo.setCallback(new Action.Callback() {
				
				@Override
				public void onUpdate(int arg0, float arg1) {
				}
				
				@Override
				public void onStop(int arg0) {
					OperateEnd(new Step3(mOperateParent, cupindex));
				}
				
				@Override
				public void onStart(int arg0) {
				}
			});
			centerSprite.runAction(mo);
		}else {
			// Only the tapped lid is checked for a running move; a new rotation starts only when
			// it is idle.
			if(!sprite.hasRunningAction()) {
				startAnimation(dir);	
			}
		}
	}
	
//	0中间
//	1左
//	-1右
	public int getRotateDir(MKSprite sprite) {
		// At x 400 the result is 0; right of 400 it is DIR_CW (-1); left of 400 it is DIR_CCW (1).
		return sprite.getPositionX() == 400 ? 0 : sprite.getPositionX() >400 ? DIR_CW : DIR_CCW;
	}
	
	public void indexOperate(int dir) {
		// The slot indices move opposite to dir. For example, dir -1 gives a step of +1, so
		// {0,1,2,3,31,32,33} becomes {1,2,3,4,32,33,0}, with wrap from 33 to 0 or from below 0 to
		// 33.
		int step = -dir;
		for(int j = 0; j < 7; j++) {
			switch (step) {
			case DIR_CW:
				activeSpriteIndex[j] += step;
				if(activeSpriteIndex[j] < 0) {
					activeSpriteIndex[j] = 33;
				}
				break;
			case DIR_CCW:
				activeSpriteIndex[j] = (activeSpriteIndex[j] + step) % 34;
				break;
			default:
				break;
			}
		}
	}

	public void centerAnimation() {
		// Pulses the scale between 1 and 0.7 over 0.4 s and back, repeated until stopped.
		ScaleTo st = ScaleTo.make(0.4f, 1, 0.7f);
		ScaleTo st2 = (ScaleTo) st.reverse();
		Sequence seq = Sequence.make(st, st2);
		
		centerSprite = spriteCups.get(spriteIndexs[activeSpriteIndex[0]]);
		centerSprite.runActionForever(seq);
	}
	
	public void startAnimation(int dir) {
		if(centerSprite != null) {
			centerSprite.stopAllActions();
			centerSprite.setScale(1);
		}
		for(int i = 0; i < 7; i++) {
			// Each of the seven tracked lids heads for the current position of its neighbour lid.
			// For example, with dir -1, lid 1 at (600, 200) moves to lid 0's centre spot and lid 0
			// moves to lid 33's spot.
			moveAction(spriteCups.get(spriteIndexs[activeSpriteIndex[i]]), spriteIndexs[activeSpriteIndex[i]], dir);
		}
		// The slot indices are updated after the moves start, so centerAnimation pulses the lid
		// now heading to the centre.
		indexOperate(dir);
		centerAnimation();
	}
	
	public void moveAction(MKSprite sprite, int index, int dir) {
		// The neighbour index wraps: lid 0 with dir -1 targets 33, and lid 33 with dir 1 targets
		// 0.
		int toIndex = (index + dir);
		if(toIndex < 0) {
			toIndex = 33;
		}else {
			toIndex = toIndex % 34;
		}
		MoveTo mt = (MoveTo) MoveTo.make(0.3f, sprite.getPositionX(), sprite.getPositionY(), spriteCups.get(toIndex).getPositionX(), spriteCups.get(toIndex).getPositionY()).autoRelease();
		sprite.runAction(mt);
	}
	
	@Override
	public void End() {
		super.End();
	}
}
