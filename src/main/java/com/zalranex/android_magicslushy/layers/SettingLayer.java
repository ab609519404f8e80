/*
 * Shows a modal settings panel over a half-transparent black backdrop, with a close button and
 * on/off toggles for music and sound. The toggle states live in HomeActivity's static musicVoice
 * and soundVoice (1 on, 0 off). Each tap flips the static value, swaps the button image and saves
 * the value as a float in the "voice" shared preferences. Music volume is applied at once. The
 * static isShow lets onBack know whether a panel is open, and each touch handler returns true so
 * the panel claims the touches.
 */
package com.zalranex.android_magicslushy.layers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.zalranex.android_magicslushy.HomeActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.layers.BaseLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;

import java.util.ArrayList;

public class SettingLayer extends BaseLayer{
	private MKSprite bannerSprite;
	private Button musicBtn;
	private Button soundBtn;
	private Button closeBtn;
	private String path = "images/homeUI/";
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	/**
	 * Static, so it is shared by every panel: initLayer sets it true and closeClick sets it false.
	 */
	public static boolean isShow = false;
	
	public SettingLayer() {
		// An alpha of 0x7D (125 of 255) darkens the screen behind the panel to roughly half.
		super(new WYColor4B(0, 0, 0, 0x7D));
		initLayer();
	}

	private void initLayer() {
		this.setTouchEnabled(true);
		bannerSprite = new MKSprite(mTextureManagerUtil.createTexture(path + "ui02_setting_bg.png", cacheList));
		bannerSprite.setPosition(BaseApplication.BASE_WIDTH / 2.0f, BaseApplication.BASE_HEIGHT / 2.0f);
		addChild(bannerSprite, 1);
		
		// The button calls the method named "closeClick" on this layer, so renaming that method
		// breaks the button. Positions here are relative to the banner sprite.
		closeBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture(path + "ui02_btn_close.png", cacheList)), null, null, null, this, "closeClick");
		closeBtn.setPosition(344, 191);
		bannerSprite.addChild(closeBtn, 2);
		
		// Only the values 1 and 0 pick an image; any other value leaves the path empty.
		String musicPath = "";
		if(HomeActivity.musicVoice == 1) {
			musicPath = path + "ui02_setting_on.png";
		}else if(HomeActivity.musicVoice == 0){
			musicPath = path + "ui02_setting_off.png";
		}
		musicBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture(musicPath, cacheList)), null, null, null, this, "musicClick");
		musicBtn.setPosition(240, 103);
		bannerSprite.addChild(musicBtn, 2);
		
		String soundPath = "";
		if(HomeActivity.soundVoice == 1) {
			soundPath = path + "ui02_setting_on.png";
		}else if(HomeActivity.soundVoice == 0){
			soundPath = path + "ui02_setting_off.png";
		}
		soundBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture(soundPath, cacheList)), null, null, null, this, "soundClick");
		soundBtn.setPosition(240, 42);
		bannerSprite.addChild(soundBtn, 2);
		isShow = true;
	}

	@Override
	public boolean onBack() {
		// Reads the flag before closeClick clears it, so back is consumed only when the panel was
		// actually open.
		boolean b = isShow;
		if (isShow)
			closeClick();
		return b;
	}

	public void closeClick() {
		// Detaches this panel from its parent with cleanup, then marks no panel as shown.
		getParent().removeChild(this, true);
		isShow = false;
	}
	
	public void musicClick() {
		// Flips musicVoice between 1 and 0 and writes the new value with commit, which saves
		// synchronously before the volume changes.
		SharedPreferences share = context.getSharedPreferences("voice", Activity.MODE_PRIVATE);
		if(HomeActivity.musicVoice == 1){
			musicBtn.setTexture(mTextureManagerUtil.createTexture(path + "ui02_setting_off.png", cacheList), null, null, null);
			share.edit().putFloat("musicVoice", 0).commit();
			HomeActivity.musicVoice = 0;

		}else if(HomeActivity.musicVoice == 0){
			musicBtn.setTexture(mTextureManagerUtil.createTexture(path + "ui02_setting_on.png", cacheList), null, null, null);
			share.edit().putFloat("musicVoice", 1).commit();
			HomeActivity.musicVoice = 1;
		}
		// The volume becomes 0 or 1, so the background music is muted or restored immediately.
		HomeActivity.bgMusic.setVolume(HomeActivity.musicVoice);
	}
	
	/**
	 * Only stores the sound setting; it takes effect when callers pass HomeActivity.soundVoice to
	 * HomeActivity.playSound, as OperateLayer and Step1 do.
	 */
	public void soundClick() {
		SharedPreferences share = context.getSharedPreferences("voice", Activity.MODE_PRIVATE);
		if(HomeActivity.soundVoice == 1){
			soundBtn.setTexture(mTextureManagerUtil.createTexture(path + "ui02_setting_off.png", cacheList), null, null, null);
			share.edit().putFloat("soundVoice", 0).commit();
			HomeActivity.soundVoice = 0;
		}else if(HomeActivity.soundVoice == 0){
			soundBtn.setTexture(mTextureManagerUtil.createTexture(path + "ui02_setting_on.png", cacheList), null, null, null);
			share.edit().putFloat("soundVoice", 1).commit();
			HomeActivity.soundVoice = 1;
		}
	}

	/**
	 * Returning true from all four touch handlers claims each touch for the panel.
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return true;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		return true;
	}
	
}
