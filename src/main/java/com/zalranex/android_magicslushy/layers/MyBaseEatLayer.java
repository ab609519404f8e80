/*
 * Shared base for eat layers: it loads the eat, select and back sounds, copies the visible sprites
 * from nolist onto the layer, plays the eat sound on each touch and disposes of the sounds when
 * the layer is removed.
 */
package com.zalranex.android_magicslushy.layers;

import android.view.MotionEvent;

import com.zalranex.android_magicslushy.HomeActivity;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseEatLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class MyBaseEatLayer extends BaseEatLayer{

	protected ArrayList<Texture2D> recoverList;
	protected Sound soundEat;
	protected Sound selectSound;
	protected Sound soundBack;
	protected HashMap<String, Integer> mMap;
	protected MKSprite bg;
	protected ArrayList<MKSprite> nolist=new ArrayList<MKSprite>();
	public MyBaseEatLayer(Sprite eatSprite, Texture2D eatShape,
			ArrayList<MKSprite> nolists) {
		super(eatSprite, eatShape);
		
		recoverList=new ArrayList<Texture2D>();
		mMap=new HashMap<String, Integer>();
		// Replaces the empty default list with the caller's list, which may be null; notEatSprite
		// checks for that.
		nolist=nolists;
		setTouchPriority(Integer.MAX_VALUE);
		
		notEatSprite();
		soundEat=mAudio.newSound("sounds/eat.mp3");
		selectSound=mAudio.newSound("sounds/select.mp3");
		soundBack=mAudio.newSound("sounds/previous.mp3");
	}
	
	@Override
	public void onRemoved() {
		super.onRemoved();
		// All three sounds are created together in the constructor, so one null check covers them.
		if(soundEat!=null){
			soundEat.dispose();
			selectSound.dispose();
			soundBack.dispose();
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		HomeActivity.playSound(soundEat, HomeActivity.soundVoice);
		return super.wyTouchesBegan(event);
	}
	
	@Override
	public void preLayer() {
		super.preLayer();
		
	}
	
	protected void notEatSprite() {
		if (nolist != null) {
			for (int i = 0; i < nolist.size(); i++) {
				// Each copy shares the source sprite's texture and position; copies of hidden
				// sprites are never added, and visible ones keep their original z-order.
				MKSprite sprite = new MKSprite(nolist.get(i).getTexture());
				sprite.setPosition(nolist.get(i).getPositionX(), nolist.get(i).getPositionY());
				sprite.setVisible(nolist.get(i).isVisible());
				if (nolist.get(i).isVisible()) {
					this.addChild(sprite, nolist.get(i).getZOrder());
				}
				
			}
		}
	}
}
