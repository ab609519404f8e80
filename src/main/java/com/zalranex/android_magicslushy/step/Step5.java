/*
 * Runs the mixing screen for one flavor, flIndex, reusing Step3's flavor fields but none of its
 * views, because it overrides loadView to do nothing. It shows a cup, an ice bowl on the right,
 * and on the left either a fruit bowl or, for flavor 3, a cola bowl. A hand hint guides the user
 * through each stage and the layer is disabled while the hint moves. The user taps the fruit bowl
 * (or pours the cola), which creates centerFruit and enables the ice bowl. Tapping the ice bowl
 * sets isclick, and a touch in the button area then plays a short animation whose end opens Step6
 * with all flavors.
 */
package com.zalranex.android_magicslushy.step;

import android.view.MotionEvent;

import com.zalranex.android_magicslushy.HomeActivity;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.Blink;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

public class Step5 extends Step3 {
	private MKSprite centerCup;
	private MKSprite centerCup_h;
	private MKSprite centerFruit;
	private MKSprite leftFruit;
	private MKRectLimitSprite leftWan;
	private MKSprite leftWan_h;
	private MKRectLimitSprite rightWan;

	/**
	 * The flavor being mixed now, always the last flavor argument of the constructor that was
	 * used.
	 */
	public int flIndex = -1;
	/**
	 * Set only after the ice is added; it arms the button-area touch in wyTouchesEnded.
	 */
	private boolean isclick = false;

	private WYRect rect;
	private WYRect buttonrect;

	private Sound iceSound;
	private Sound sodaSound;

	private MKSprite hint;

	/**
	 * The Step3 constructor runs the overridden, empty loadView, so nothing is built until
	 * judgeIndex.
	 */
	public Step5(BaseOperateLayer mOperateParent, int i, int flavor1) {
		super(mOperateParent, i,flavor1);
		setTouchEnabled(true);
		flIndex = flavor1;
		judgeIndex();
	}
	/**
	 * Only flavor1 goes to the Step3 constructor, so flavor2 is set here, after it returns.
	 */
	public Step5(BaseOperateLayer mOperateParent, int i, int flavor1,int flavor2) {
		super(mOperateParent, i,flavor1);
		setTouchEnabled(true);
		flIndex = flavor2;
		this.flavor2=flavor2;
		judgeIndex();
	}
	public Step5(BaseOperateLayer mOperateParent, int i, int flavor1,int flavor2,int flavor3) {
		super(mOperateParent, i,flavor1);
		setTouchEnabled(true);
		flIndex = flavor3;
		this.flavor2=flavor2;
		this.flavor3=flavor3;
		judgeIndex();
	}

	/**
	 * Flavor 3 (cola) gets a bowl tagged 300 that is poured by animation. Every other flavor gets
	 * a bowl tagged 200, with the fruit and a highlight added as children at the bowl's origin.
	 */
	public void judgeIndex() {

		loadView1();

		if (flIndex != 3) {// 非可乐
			leftWan = new MKRectLimitSprite(mTextureManagerUtil.createTexture(
					PATH + "flavor/bowl-0.png", remList), rect, true);
			leftWan.setOnMKSpriteTouchListener(this);
			leftWan.setTag(200);
			leftWan.setPosition(150, 150);
			leftWan.savePosition();
			leftWan.setBringToFront(false);

			addChild(leftWan, 1);

			leftFruit = new MKSprite(mTextureManagerUtil.createTexture(PATH
					+ "flavor/bowl" + flIndex + ".png", remList));
			leftFruit.setAnchor(0, 0);
			leftFruit.setPosition(0, 0);
			leftWan.addChild(leftFruit);

			leftWan_h = new MKSprite(mTextureManagerUtil.createTexture(PATH
					+ "flavor/bowl-1.png", remList));
			leftWan_h.setAnchor(0, 0);
			leftWan_h.setPosition(0, 0);
			leftWan.addChild(leftWan_h);
		} else {
			leftWan = new MKRectLimitSprite(mTextureManagerUtil.createTexture(
					PATH + "flavor/bowl3.png", remList), rect, true);
			leftWan.setOnMKSpriteTouchListener(this);
			leftWan.setTag(300);
			leftWan.setBringToFront(false);
			leftWan.setPosition(160, 200);
			leftWan.savePosition();

			addChild(leftWan, 1);
		}

		// The hint starts at (160,130) and moves by (240,80) to (400,210), over the cup.
		// hintCallback1 then hides it and re-enables touch, which setEnabled(false) below blocks
		// until then.
		hint = (MKSprite) new MKSprite(mTextureManagerUtil.createTexture(
				"images/ingredients/ui/shou1_android.png", remList)).autoRelease();
		hint.setPosition(160, 130);
		addChild(hint, 100);

		hint.runActionSeq(DelayTime.make(0.3f), MoveBy.make(0.8f, 240, 80),
				CallFunc.make(this, "hintCallback1"));

		setEnabled(false);
	}
	public void hintCallback1() {
		hint.setVisible(false);
		setEnabled(true);
	}

	/**
	 * Removes the hint for good after its final blink, once no later stage needs it.
	 */
	public void hintCallback2() {
		removeChild(hint, true);
	}
	@Override
	public void loadView() {
		// 去掉父类加载的view

	}

	/**
	 * Must run before the left bowl is made, because that bowl's constructor takes rect.
	 */
	public void loadView1() {

		iceSound = mAudio.newSound("sounds/pourtheice.mp3");
		sodaSound = mAudio.newSound("sounds/addwater.mp3");
		centerCup = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "flavor/1.png", remList));
		centerCup.setPosition(400, 230);
		addChild(centerCup);

		centerCup_h = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "flavor/blnder_fore.png", remList));
		centerCup_h.setPosition(centerCup.getPositionX(),
				centerCup.getPositionY());
		addChild(centerCup_h, 10);

		// With the cup at (400,230) this is x 300, y 180, size 200 by 200, the area around the cup
		// passed to both bowls.
		rect = WYRect.make(centerCup.getPositionX() - 100,
				centerCup.getPositionY() - 50, 200, 200);

		// A 40 by 40 area at (380,90), below the cup, where a touch finishes the mix.
		buttonrect = WYRect.make(centerCup.getPositionX() - 20,
				centerCup.getPositionY() - 140, 40, 40);

		rightWan = new MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH
				+ "flavor/bowl_zuhe.png", remList), rect, true);
		rightWan.setOnMKSpriteTouchListener(this);
		rightWan.setTag(100);
		// Starts disabled; the fruit or cola stage enables it, so ice can only be added after the
		// base.
		rightWan.setEnabled(false);
		rightWan.setBringToFront(false);
		rightWan.setPosition(650, 150);
		rightWan.savePosition();
		addChild(rightWan, 10);

	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		WYPoint point = Director.getInstance().convertToGL(event.getX(),
				event.getY());

		if (flIndex != 3) {
			// Returns the left bowl to its home spot when the touch ends, but only when both x and
			// y differ from it; the cola bowl is moved back only while still enabled.
			if (leftWan.getPositionX() != 150 && leftWan.getPositionY() != 150) {
				leftWan.setPosition(150, 150);
			}
		} else {
			if (leftWan.isEnabled() && leftWan.getPositionX() != 160
					&& leftWan.getPositionY() != 200) {
				leftWan.setPosition(160, 200);
			}

		}

		// centerFruit is sure to exist here, because isclick is set only by the ice-bowl tap,
		// which is enabled only after centerFruit is created.
		if (buttonrect.containsPoint(point) && isclick) {
			isclick = false;
			centerCup.setTexture(mTextureManagerUtil.createTexture(PATH
					+ "flavor/0-1-1_1.png", remList));
			Animation anim = new Animation(
					0,
					1.0f,
					mTextureManagerUtil.createTexture(PATH
							+ "flavor/flavorchange/flavor" + flIndex
							+ "_3.png", remList),
					mTextureManagerUtil.createTexture(PATH
							+ "flavor/flavorchange/flavor" + flIndex
							+ "_4.png", remList)

			);
			Animate an = Animate.make(anim, true);
			an.setCallback(new Action.Callback() {

				@Override
				public void onUpdate(int step, float progress) {

				}
				@Override
				public void onStop(int id) {
					// Picks the Step6 constructor by how many flavor slots are filled, passing
					// them all.
					if(flavor1!=-1&&flavor2==-1&&flavor3==-1){		
						OperateEnd(new Step6(mOperateParent,cupindex,flavor1));
					}else if(flavor1!=-1&&flavor2!=-1&&flavor3==-1){
						OperateEnd(new Step6(mOperateParent,cupindex,flavor1,flavor2));
					}else {
						OperateEnd(new Step6(mOperateParent,cupindex,flavor1,flavor2,flavor3));
					}
				
				}

				@Override
				public void onStart(int id) {

				}
			});
			centerFruit.runAction(an);
		}
		return super.wyTouchesEnded(event);
	}

	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
	}

	@Override
	public void onClickUpSprite(final MKSprite sprite, int tag, MotionEvent event) {
		switch (tag) {
		// The ice bowl: switches the fruit to its "_2" texture, arms the button, and blinks the
		// hint twice at (400,75), next to the button area.
		case 100:
			HomeActivity.playSound(iceSound, 1);
			sprite.setEnabled(false);
			sprite.setVisible(false);
			centerFruit.setTexture(mTextureManagerUtil.createTexture(PATH
					+ "flavor/flavorchange/flavor" + flIndex + "_2.png", remList));
			isclick = true;
			hint.setPosition(400, 75);
			hint.setVisible(true);
			hint.runActionSeq(DelayTime.make(0.4f), Blink.make(1.0f, 2),
					CallFunc.make(this, "hintCallback2"));
			break;

		// The fruit bowl: adds centerFruit at z 1, under the cup foreground at z 10. It then
		// enables the ice bowl and moves the hint from (650,120) by (-250,100) to (400,220).
		case 200:
			HomeActivity.playSound(sodaSound, 1);
			sprite.setEnabled(false);
			sprite.setVisible(false);
			centerFruit = new MKSprite(mTextureManagerUtil.createTexture(PATH
					+ "flavor/flavorchange/flavor" + flIndex + "_1.png",
					remList));// 低面水果
			centerFruit
					.setPosition(centerCup.getPositionX(), centerCup.getPositionY());
			addChild(centerFruit, 1);
			rightWan.setEnabled(true);
			setEnabled(false);
			hint.setPosition(650, 120);
			hint.setVisible(true);
			hint.runActionSeq(DelayTime.make(0.4f),
					MoveBy.make(1.0f, -250, 100),
					CallFunc.make(this, "hintCallback1"));
			break;
			
		// The cola bowl: moves to (200,410) and plays four pour frames. When they stop, it adds
		// the pouring stream as a child and then runs the same setup as the fruit-bowl case, with
		// flavor 3.
		case 300:
			sprite.setPosition(200, 410);
			sprite.setEnabled(false);
			Animate an = Animate.make(new Animation(0, 0.3f,
					mTextureManagerUtil.createTexture(PATH
							+ "flavor/pourcola/cola_1.png", remList),
					mTextureManagerUtil.createTexture(PATH
							+ "flavor/pourcola/cola_2.png", remList),
					mTextureManagerUtil.createTexture(PATH
							+ "flavor/pourcola/cola_3.png", remList),
					mTextureManagerUtil.createTexture(PATH
							+ "flavor/pourcola/cola_4.png", remList)
					),
			true);
			an.setCallback(new Action.Callback() {

				@Override
				public void onUpdate(int step, float progress) {

				}

				@Override
				public void onStop(int id) {
					HomeActivity.playSound(sodaSound, 1);
					// 添加流水
					MKSprite flow = new MKSprite(mTextureManagerUtil.createTexture(PATH + "flavor/pourcola/pouringcola.png", remList));
					flow.setPosition(295, -35);
					sprite.addChild(flow);

					// 添加水果
					centerFruit = new MKSprite(mTextureManagerUtil.createTexture(PATH
							+ "flavor/flavorchange/flavor" + 3 + "_1.png",
							remList));// 低面水果
					centerFruit
							.setPosition(centerCup.getPositionX(), centerCup.getPositionY());
					addChild(centerFruit, 1);
					rightWan.setEnabled(true);
					setEnabled(false);
					hint.setPosition(650, 120);
					hint.setVisible(true);
					hint.runActionSeq(DelayTime.make(0.4f),
							MoveBy.make(1.0f, -250, 100),
							CallFunc.make(Step5.this, "hintCallback1"));
				}

				@Override
				public void onStart(int id) {

				}
			});
			// The one-second delay after the pour lets the stream show before hideflow hides the
			// bowl, and the stream with it, because the stream is a child of the bowl.
			DelayTime dt = DelayTime.make(1);
			CallFunc cf = CallFunc.make(this, "hideflow");
			Sequence seq = Sequence.make(an, dt, cf);
			sprite.runAction(seq);
			
			break;
		}
	}

	public void hideflow() {
		if (leftWan != null) {
			leftWan.setVisible(false);
		}
	}

	/**
	 * Left empty; this layer has no grid to refresh.
	 */
	@Override
	public void resume(boolean is) {
	}

	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event) {

	}

	/**
	 * Frees the two sounds that loadView1 created, after the parent's own teardown.
	 */
	@Override
	public void End() {
		super.End();
		iceSound.dispose();
		sodaSound.dispose();
	}
}
