/*
 * Shows the finished drink in its cup and lets the player drink it by holding a finger on a small
 * spot near the top of the cup. The constructor stacks the background, the cup, a cup backing that
 * carries the drink sprite, and a cup cover with its lid, and it shows a title that slides away on
 * the first touch. A touch inside clickRect starts or resumes a repeating 0.1 s action on
 * cupSprite2 that calls startDrink. Any touch end pauses that action, so the drink only goes down
 * while the finger stays on the screen. Share, save, favorite, back and restart are handled by the
 * base layers, with dialogs and ads added around them.
 */
package com.zalranex.android_magicslushy.layers;

import android.view.MotionEvent;

import com.zalranex.android_magicslushy.HomeActivity;
import com.zalranex.android_magicslushy.R;
import com.zalranex.android_magicslushy.ads.MoPubViewFull;
import com.zalranex.android_magicslushy.ads.MoPubViewManager;
import com.zalranex.android_magicslushy.step.Step2;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class EatLayer extends MyBaseEatLayer {
	private BaseLayer decoLayer=new BaseLayer(){};
	/**
	 * Pixels cut from the top of the drink's clip rect; startDrink raises it by 2 per tick and
	 * stops at 210.
	 */
	private float drinkDegree=0;
	/**
	 * True until the first touch, so the title slide-out runs exactly once.
	 */
	private boolean flag=true;
	/**
	 * Stays null until the first touch inside clickRect; after that it marks that the repeating
	 * drink action exists and only needs to be resumed.
	 */
	private CallFunc startDrink=null;
	private Sprite title;
	private MKSprite cupSprite;
	private MKSprite cupSprite_h;
	private MKSprite cupSprite2;
	private MKSprite lidSprite;
	private MKSprite bgSprite;
	private Sound heSound;
	private WYRect drinkRect;
	private WYRect clickRect;
	private Sprite drinkSprite;
	/**
	 * Tick counter for the slurp sound; tempdrink turns false once drinkDegree has reached 210,
	 * and from then on the sound no longer plays.
	 */
	private int tempjudge=0;
	private boolean tempdrink=true;
	public EatLayer(Sprite eatSprite, Texture2D eatShape, Texture2D bg,
			ArrayList<MKSprite> nolists,int cupindex,Sprite drink){
		super(eatSprite, eatShape,nolists);
		drinkSprite=drink;
		heSound=mAudio.newSound("sounds/drink.mp3");
		bgSprite=new MKSprite(bg);
		bgSprite.setAnchor(0, 0);
		bgSprite.setPosition(0, 0);
		addChild(bgSprite);
		// The eaten sprite is kept above every other child, and the start-new and back buttons get
		// the same maximum touch priority that the base sets on this layer.
		eatSprite.setZOrder(Integer.MAX_VALUE);
		startNew.setTouchPriority(Integer.MAX_VALUE);
		preLayer.setTouchPriority(Integer.MAX_VALUE);
		notEatSprite();
		setTouchEnabled(true);
		cupSprite=new MKSprite(mTextureManagerUtil.createTexture("images/cups/cups"+cupindex+".png",null));
		cupSprite.setPosition(405, 180);
		cupSprite.setMovefrequency(0);
		cupSprite.setTag(102);
		cupSprite.setBringToFront(false);
		// The cup and the cup backing both sit at z 1, under the cover added at z 3; all three
		// share the center (405,180), so they overlap exactly.
		addChild(cupSprite, 1);
		cupSprite2 = new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/flavor/cupbg2.png",null));
		cupSprite2.setPosition(405, 180);
		cupSprite2.setMovefrequency(0);
		cupSprite2.setTag(102);
		cupSprite2.setBringToFront(false);
		addChild(cupSprite2, 1);
		cupSprite_h=new MKSprite(mTextureManagerUtil.createTexture("images/cupfore/cups_cover"+cupindex+".png",null));
		cupSprite_h.setPosition(405, 180);
		addChild(cupSprite_h,3);
		lidSprite = new MKSprite(mTextureManagerUtil.createTexture("images/lids/lids"
				+ Step2.lidIndex + ".png", null));
		lidSprite.setPosition(74, 210);
		// The lid is a child of the cover, so its (74,210) is measured from the cover and it moves
		// with the cover.
		cupSprite_h.addChild(lidSprite);
		drink.setAnchor(0, 0);
		drink.setPosition(0, 0);
		// The drink is a child of cupSprite2 anchored at its corner, so the clipping that
		// startDrink applies to cupSprite2 also hides the top of the drink.
		cupSprite2.addChild(drink);
		// Starting clip rect: the full bounds of cupSprite2, with the origin at its lower-left
		// corner worked out from its center position.
		drinkRect = WYRect.make(cupSprite2.getPositionX() - cupSprite2.getWidth()/2, cupSprite2.getPositionY()-cupSprite2.getHeight()/2, cupSprite2.getWidth(), cupSprite2.getHeight());
		// Fixed 50x50 touch spot with its lower-left at (420,343); drinking starts only from
		// touches that begin here.
		clickRect = WYRect.make(420, 343, 50,  50);
		title=Sprite.make(Texture2D.make("images/homeUI/ui02_ttd.png"));
		title.setPosition(400, 370);
		bottomLayer.addChild(title,100);
	}
	@Override
	public void initNecessaryInfo() {
		labelOk=Label.make(" ");
		labelCancel=Label.make(" ");
	}

	@Override
	public void onShareClick() {
		// Input is blocked for 2 seconds while sharing starts; the DelayTime's onStop turns the
		// layer back on.
		setEnabled(false);
		DelayTime dely = DelayTime.make(2.0f);
		dely.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int arg0, float arg1) {
				
			}
			
			@Override
			public void onStop(int arg0) {
				setEnabled(true);
			}
			
			@Override
			public void onStart(int arg0) {
				
			}
		});
		runAction(dely);
		sharePicture(context.getString(R.string.email_subject), 
				context.getString(R.string.email_content));
	}
	
	@Override
	public void onAlbumClick() {
		// Turns the bottom, decoration and eat layers back on before the base handler runs.
		setOtherEnabled(true);
		super.onAlbumClick();
	}
	
	@Override
	public void onFavoriteClick() {
		setOtherEnabled(true);
		super.onFavoriteClick();
	}
	
	private void setOtherEnabled(boolean flag){
		bottomLayer.setEnabled(flag);
		decoLayer.setEnabled(flag);
		eatSpriteLayer.setEnabled(flag);
	}
	
	@Override
	public void startNewOne() {
		Dialog d = getDialog(context.getString(R.string.restart_title),
				context.getString(R.string.restart_message), 1);
		d.show(true);
	}

	@Override
	public void screenShot() {
		super.screenShot();
	}

	@Override
	public void preLayer() {
		// Detaches the drink sprite passed in by the caller from cupSprite2 before going back, so
		// the cup no longer holds it.
		if(drinkSprite.getParent()!=null)
			drinkSprite.getParent().removeChild(drinkSprite, false);
		super.preLayer();
	}

	@Override
	public void completeOperate(int operateType, boolean isSuccess) {
		Dialog d;
		switch (operateType) {
		case 2: // save photo
			if (isSuccess) {
				d = MKDialogFactory.getInstance().createDialog(null,context.getString(R.string.save_ok));
				d.addButton(btnYes, labelOk, null);
				d.show(true);
			} else {
				d = MKDialogFactory.getInstance().createDialog(null,context.getString(R.string.save_failed));
				d.addButton(btnYes, labelOk, null);
				d.show(true);
			}
			break;
		case 3: // favorite
			if (isSuccess) {
				d = MKDialogFactory.getInstance().createDialog(null,context.getString(R.string.add_favorite_ok));
				d.addButton(btnYes, labelOk, null);
				d.show(true);
			} else {
				// A failed favorite shows the same message as a failed save.
				d = MKDialogFactory.getInstance().createDialog(null,context.getString(R.string.save_failed));
				d.addButton(btnYes, labelOk, null);
				d.show(true);
			}
			break;
		// Any other operation type shows no dialog.
		default:
			break;
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		if (flag) {
			flag = false;
			title.runAction(Sequence.make(MoveBy.make(1, -700, 0), 
					CallFunc.make(this, "moveCallback")));
						
		}
		WYPoint point = Director.getInstance().convertToGL(event.getX(), event.getY());
		// The touch point is first converted to GL coordinates so that it can be compared with
		// clickRect.
		if (clickRect.containsPoint(point)) {
			
			// Each cycle waits 0.1 s and then calls startDrink, forever; the action runs on
			// cupSprite2, so pausing that sprite's actions stops the drinking.
			if (startDrink == null) {
				startDrink = CallFunc.make(this, "startDrink");
				DelayTime dt = DelayTime.make(0.1f);
				Sequence seq = Sequence.make(dt, startDrink);
				cupSprite2.runActionForever(seq);
			
			} else {
				cupSprite2.resumeAllActions();
			}
		}
		return super.wyTouchesBegan(event);
	}
	
	public void moveCallback() {
		bottomLayer.removeChild(title, true);
	}
	
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		// Pauses on every touch end, even for touches that began outside clickRect, and also
		// pauses any other actions on cupSprite2.
		cupSprite2.pauseAllActions();
		return super.wyTouchesEnded(event);
	}
	
	public void startDrink() {
		
		// Each tick makes the visible height 2 px shorter while the origin stays put. After 10
		// ticks the rect is 20 px shorter; after 105 ticks, about 10.5 s of holding, drinkDegree
		// reaches 210 and the clip stops changing.
		if (drinkDegree < 210) {
			drinkDegree += 2;
			drinkRect = WYRect.make(cupSprite2.getPositionX() - cupSprite2.getWidth()/2, cupSprite2.getPositionY()-cupSprite2.getHeight()/2, cupSprite2.getWidth(), cupSprite2.getHeight() - drinkDegree);
			cupSprite2.setClipRect(drinkRect);
		} else {
			tempdrink=false;
		}
		// The sound plays on every seventh tick, about every 0.7 s; once tempdrink is false the
		// counter keeps rising but no sound plays.
		tempjudge++;
		if(tempjudge>=7&&tempdrink){
			tempjudge=0;
			HomeActivity.playSound(heSound, 1);
		}
	}
	
	@Override
	protected void destory() {
		super.destory();
		// The select sound plays after the base teardown has run.
		HomeActivity.playSound(selectSound, 1);
	}
	
	@Override
	public void resume(boolean is) {
		// Shows the banner ad without calling the base resume.
		MoPubViewManager.getInstance().showAd();
	}
	
	@Override
	public void pause() {
		super.pause();
	}
	
	@Override
	public void onRemoved() {
		super.onRemoved();
		// The textures collected in recoverList are recycled after the base removal.
		mTextureManagerUtil.recycle(recoverList, false);
	}
	
	@Override
	public boolean onBack() {
		// Back does not leave directly; it opens the same restart dialog as startNewOne and
		// reports the event as handled.
		Dialog d = getDialog(context.getString(R.string.restart_title),
				context.getString(R.string.restart_message), 1);
		d.show(true);
		return true;
	}
	
	@Override
	public void btnOkClick_new(Object d) {
		// A full-screen ad is requested before the base handles the OK press.
		MoPubViewFull.getInstance().showad(1);
		super.btnOkClick_new(d);
	}
}
