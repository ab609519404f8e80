/*
 * Runs the decoration step of the drink game. The scene holds a background, the chosen cup with
 * its drink, a cup cover carrying the lid from Step2, and a straw. initNecessaryInfo names three
 * list categories (straws, backgrounds, stickers), and onGridViweItemClick swaps the matching
 * texture or creates the single sticker sprite. next detaches the drink and hands the container,
 * textures, nolist, cup index and drink to a new EatLayer, then requests the cross interstitial.
 * Textures made through decorationCache are recycled in destory. nolist collects the sprites whose
 * touch is switched off while the grid is visible.
 */
package com.zalranex.android_magicslushy.layers;

import android.graphics.Bitmap;

import com.zalranex.android_magicslushy.Application;
import com.zalranex.android_magicslushy.HomeActivity;
import com.zalranex.android_magicslushy.R;
import com.zalranex.android_magicslushy.ads.MoPubViewFull;
import com.zalranex.android_magicslushy.ads.MoPubViewManager;
import com.zalranex.android_magicslushy.step.Step2;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseDecorationLayer;
import com.make.framework.layers.BaseLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class DecorationLayer extends BaseDecorationLayer{
	private Sound soundReset,soundNext,soundSelect;
	/**
	 * Textures created with this list are recycled together in destory.
	 */
	public ArrayList<Texture2D> decorationCache=new ArrayList<Texture2D>();
	/**
	 * Holds the straw and, once created, the sticker. isclickDecoration toggles their touch, and
	 * the list is passed to EatLayer.
	 */
	public ArrayList<MKSprite> nolist=new ArrayList<MKSprite>();
	/**
	 * An anonymous BaseLayer with touch priority 400, added at z 6; the sticker sprite lives in
	 * it.
	 */
	public  BaseLayer baseL=new BaseLayer(){		
	};
	private Texture2D bgTexture;
	private MKRectLimitSprite extrasSprite;
	private MKSprite background;
	public MKSprite cupSprite,cupSprite_h,drinkSprite;
	public  MKSprite lidSprite, shapSprite,plateSprite;
	/**
	 * The bounding rect given to every MKRectLimitSprite created here.
	 */
	private WYRect rect;
	/**
	 * Makes resume attach the drink to the cup only on its first call.
	 */
	public boolean isresume=true;
	/**
	 * Collects sprites made for any category other than the three named ones.
	 */
	public ArrayList<MKRectLimitSprite> mklists=new ArrayList<MKRectLimitSprite>();
	private MKSprite strawsSprite;
	public Texture2D drinkTexture;
	public int cupindex;

	/**
	 * cupindex must be stored before initDecoration runs, because the cup texture paths are built
	 * from it.
	 */
	public DecorationLayer(int cup,MKSprite drink) {
		this.cupindex=cup;
		this.drinkSprite=drink;
		initDecoration();
	}

    private void initDecoration() {
    	this.reorderChild(bottomLayer, 4);
    	// Built with the values 180, 100, 500 and 320 and used for the sticker and the other
    	// limited sprites.
    	rect=WYRect.make(180,100, 500, 320);
        soundReset =mAudio.newSound("sounds/reset.mp3");
        soundNext =mAudio.newSound("sounds/next.mp3");
        soundSelect =mAudio.newSound("sounds/select.mp3");
        // The background is added at z -1, the cup at 1, the straw at 2, the cover at 3,
        // bottomLayer at 4 and baseL at 6.
        bgTexture=mTextureManagerUtil.createTexture("images/ingredients/ui/ui02_background 480.jpg",decorationCache);
        background=new MKSprite(bgTexture);
        background.setAnchor(0.0f, 0.0f);
        background.setPosition(0.0f,0.0f);
        this.addChild(background,-1);
        baseL.setTouchPriority(400);
        eatSpriteContainer.setTouchPriority(200);
        this.addChild(baseL,6);
        // For example, cupindex 3 loads images/cups/cups3.png, and the matching cover is
        // images/cupfore/cups_cover3.png.
        cupSprite=new MKSprite(mTextureManagerUtil.createTexture("images/cups/cups"+cupindex+".png",decorationCache));
		cupSprite.setPosition(405,180);
		cupSprite.setMovefrequency(0);
		cupSprite.setTag(102);
        cupSprite.setBringToFront(false);
        this.addChild(cupSprite,1);
        cupSprite_h=new MKSprite(mTextureManagerUtil.createTexture("images/cupfore/cups_cover"+cupindex+".png",decorationCache));
        cupSprite_h.setPosition(405,180);
	    this.addChild(cupSprite_h,3);
	    // The lid is a child of the cup cover, so its position (74,210) is relative to the cover.
	    // Its index comes from the static Step2.lidIndex.
	    lidSprite=new MKSprite(mTextureManagerUtil.createTexture("images/lids/lids"+Step2.lidIndex+".png",decorationCache));	  
		lidSprite.setPosition(74,210);
		cupSprite_h.addChild(lidSprite);
        strawsSprite=new MKSprite(mTextureManagerUtil.createTexture("images/straws/straws0.png",decorationCache));
        strawsSprite.setPosition(425,260);
        this.addChild(strawsSprite,2);
        nolist.add(strawsSprite);
    }

	@Override
	public void initNecessaryInfo() {
		this.labelOk=Label.make(" ");
		this.labelCancel=Label.make(" ");
		// The three arrays are matched by index: entry 0 is straws, entry 1 is backgrounds and
		// entry 2 is stickers, each with a normal icon and a chosen icon.
		Application.currentCategory= new String[]{"straws","backgrounds","stickers"};
		BaseApplication.listItems=new String[]{"images/ingredients/ui/ui02_straw.png","images/ingredients/ui/ui02_background.png","images/ingredients/ui/ui02_sticker.png"};
		BaseApplication.lvChooseItem=new String[]{"images/ingredients/ui/ui02_straw_h.png","images/ingredients/ui/ui02_background_h.png","images/ingredients/ui/ui02_sticker_h.png"};
		eatSpriteContainer =  Sprite.make(Texture2D.make("images/ingredients/ui/transparent.png"));
	}
	
	@Override
	public void onReAdd(){
		// Attaches the drink to the cup again when the layer is re-added.
		cupSprite.addChild(drinkSprite);
	}

	@Override
	public boolean onBack() {
		// Dialog id 1 is the restart prompt, and btn_reset uses id 2 for the reset prompt.
		Dialog d=getDialog(context.getString(R.string.restart_title), context.getString(R.string.restart_message), 1);
		d.show(true);
		return true;
	}
	@Override
	public void next() {
		HomeActivity.playSound(this.soundNext,HomeActivity.soundVoice);
		// The drink is removed from its current parent, passing false, before it is handed to
		// EatLayer.
		if(drinkSprite.getParent()!=null)
			drinkSprite.getParent().removeChild(drinkSprite,false);
		EatLayer mEatLayer=new EatLayer(eatSpriteContainer,Texture2D.make("images/ingredients/ui/eat.png"),bgTexture,nolist,cupindex,drinkSprite);
		gameScene.addLayer(mEatLayer, false);
		mEatLayer.setGameScene(gameScene);
		// An argument of 1 makes MoPubViewFull load its cross ad unit.
		MoPubViewFull.getInstance().showad(1);
	}
	@Override
	public void screenShotToNext(Bitmap bmp) {
		
	}
	@Override
	public void resume(boolean is) {
		super.resume(is);
		MoPubViewManager.getInstance().showAd();
		if(isresume){
			isresume=false;
			cupSprite.addChild(drinkSprite);
		}
	}

	@Override
	public void btn_reset() {
		Dialog d=getDialog(context.getString(R.string.reset_title), context.getString(R.string.reset_message), 2);
		d.show(true);
		
	}

	@Override
	public void reset() {
		HomeActivity.playSound(this.soundReset,HomeActivity.soundVoice);
		// Restores the default background and straw. nolist keeps only the straw, and the sticker
		// is hidden and dropped from the field, so the next sticker choice builds a new sprite.
		mTextureManagerUtil.removeTexture(bgTexture, false);
        strawsSprite.setTexture(mTextureManagerUtil.createTexture("images/straws/straws0.png",decorationCache));
        nolist.clear();
        nolist.add(strawsSprite);
        bgTexture=mTextureManagerUtil.createTexture("images/ingredients/ui/ui02_background 480.jpg",decorationCache);
        background.setTexture(bgTexture);
		if(extrasSprite!=null){
			extrasSprite.setVisible(false);
			extrasSprite=null;
		}
	
	}

	@Override
	public void clickListView(int position) {
		HomeActivity.playSound(this.soundSelect,HomeActivity.soundVoice);
        if (isGridViewVisible) {
        	btnNext.setEnabled(false);
            btnReset.setEnabled(false); 
            gridviewBg.setVisible(true);    
            isclickDecoration(false);
        }else{
        	btnNext.setEnabled(true);
            btnReset.setEnabled(true);   
            gridviewBg.setVisible(false);   
            isclickDecoration(true);
        }		
	}

	@Override
	public void onGridViweItemClick(int position, String categoriesName) { 
		HomeActivity.playSound(this.soundSelect,HomeActivity.soundVoice);
		// For example, categoriesName "straws" with position 2 gives IMAGE_PATH +
		// "straws/straws2", and ".png" is added in the branch.
		String path=Application.IMAGE_PATH+categoriesName+"/"+categoriesName+position;
		 if(categoriesName.equals("backgrounds")){
			 path=path+".png";
			 TextureManager.getInstance().removeTexture(bgTexture, false);
			 // This background texture is created with a null cache, so it is not in
			 // decorationCache; the old one is removed through TextureManager first.
			 bgTexture=mTextureManagerUtil.createTexture(path,null);
		     background.setTexture(bgTexture);	    	
	     }else if(categoriesName.equals("straws")){
	    	 path=path+".png";
	    	 strawsSprite.setTexture(mTextureManagerUtil.createTexture(path,decorationCache));
	     }else if(categoriesName.equals("stickers")){
	    	 path=path+".png";
	    	 // Only one sticker sprite exists: a later choice swaps its texture and makes it
	    	 // visible again.
	    	 if(extrasSprite!=null){
	    		extrasSprite.setVisible(true);
	 			extrasSprite.setTexture(mTextureManagerUtil.createTexture(path,decorationCache));	 			
	 		}else{
	 			// A new sticker starts with touch off, is added to baseL at z 7, and is put in
	 			// nolist so that isclickDecoration controls its touch.
	 			extrasSprite=new MKRectLimitSprite(mTextureManagerUtil.createTexture(path,decorationCache),rect, false);
	 			extrasSprite.setPosition(405, 200);
	 			extrasSprite.setTouchPriority(400);
	 			extrasSprite.setBringToFront(false);
	 			extrasSprite.setTouchEnabled(false);
	 			baseL.addChild(extrasSprite,7);
	 			nolist.add(extrasSprite);
	    	}
	 		
	     }else{
	     	path=path+".png";	     	
	     	MKRectLimitSprite sprite=new MKRectLimitSprite(mTextureManagerUtil.createTexture(path,decorationCache),rect, false);
	     	sprite.setPosition(480,370);
	     	sprite.setTouchPriority(200);
	     	sprite.setBringToFront(false);
	     	eatSpriteContainer.addChild(sprite,5);
	     	mklists.add(sprite);
	     }
	     // Matches clickListView: while the grid is visible, Next and Reset are disabled and
	     // nolist sprites ignore touch.
	     if (isGridViewVisible) {
	    	btnNext.setEnabled(false);
	        btnReset.setEnabled(false);  
	        gridviewBg.setVisible(true); 
	        isclickDecoration(false);
	     }else{
	    	 btnNext.setEnabled(true);
	         btnReset.setEnabled(true);      
	         gridviewBg.setVisible(false);   
	         isclickDecoration(true);
	   	 }	     
	     adapter.click();
	}
	@Override
	protected void destory() {
		super.destory();
		// Runs after the base cleanup and releases every texture collected in decorationCache.
		mTextureManagerUtil.recycle(decorationCache, false);
	}
	@Override
	public void gotoShop() {

	}
	/**
	 * Enables or disables touch on each sprite in nolist.
	 */
	private void isclickDecoration(boolean is){
		for(int i=0;i<nolist.size();i++){
			nolist.get(i).setTouchEnabled(is);
		}
    }
}
