/*
 * Drives the slushy-pouring screen: a machine with up to three tinted flavor columns, a lever
 * above each, and a cup the player drags sideways under one of them. Each constructor builds the
 * layout with loadView1 and then calls setBgAnimation. The two- and three-flavor constructors set
 * the side flavors and enable the side levers between those two calls. Pressing a lever while the
 * cup sits in that lever's zone adds a tinted, gradually revealed layer to the static drinkSprite,
 * and releasing the lever stops it. Static fields carry the fill level, the layer tag and the draw
 * order across instances, and a callback moves on to decoration once the level reaches 100.
 */
package com.zalranex.android_magicslushy.step;

import android.view.MotionEvent;

import com.zalranex.android_magicslushy.HomeActivity;
import com.zalranex.android_magicslushy.layers.DecorationLayer;
import com.make.framework.audio.Music;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.util.HSVUtils;
import com.make.framework.util.HsvXmlReader;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.ProgressTo;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.ProgressTimer;

import java.util.ArrayList;

public class Step6 extends Step3 {
	private MKSprite machineSprite;// 机身
	private MKSprite cupSprite;// 杯子
	private MKSprite cupSprite_h;// 杯子的高光
	private MKSprite lidSprite;// 杯盖

	private MKSprite switchSprite1;// 开关button1
	private MKSprite switchSprite2;// 开关button2
	private MKSprite switchSprite3;// 开关button3

	private MKSprite flavorButton1;// 更换flavor button1
	private MKSprite flavorButton2;// 更换flavor button2
	private MKSprite flavorButton3;// 更换flavor button3

	
	/**
	 * Indices follow flavor slots, not screen order: flowSprite1 shows flavor1 in the centre
	 * column, flowSprite2 shows flavor2 at the left and flowSprite3 shows flavor3 at the right;
	 * each stays null if its flavor is -1.
	 */
	private MKSprite flowSprite1;// flavor slushy动画
	private MKSprite flowSprite2;// flavor slushy动画
	private MKSprite flowSprite3;// flavor slushy动画
	private Music qishui;// 气水的声音

	// 被绘制的图层
	public static MKSprite drinkSprite;

	/**
	 * These are static, so they persist across Step6 instances: temptag is the tag of the layer
	 * being poured, tempzorder is the z-order for the next layer and counts down from 1000, and
	 * jindu is the fill level from 0 to 100.
	 */
	public static int temptag = 0;
	public static int tempzorder = 1000;
	public static int jindu = 0;
	public static float shijian = 10;

	/**
	 * Holds the HSV adjustments read from hsv.xml, indexed by flavor index; setBgAnimation fills
	 * it and each constructor calls it last, so it is still null while loadView1 runs.
	 */
	public ArrayList<float[]> hsvlist = null;
	
	/**
	 * With a single flavor only the centre column is tinted, the left lever stays disabled and the
	 * left flavor button keeps the blinking animation started in loadView1.
	 */
	public Step6(BaseOperateLayer mOperateParent, int cupindex, int flavorindex1) {
		super(mOperateParent, cupindex, flavorindex1);
		loadView1();
		setBgAnimation();
	}

	/**
	 * The second flavor goes in the left column: the left flavor button is frozen on that flavor's
	 * icon and disabled, its lever is enabled, and the right flavor button starts blinking and
	 * becomes tappable. flavor2 must be set before setBgAnimation, or the left column would not be
	 * tinted.
	 */
	public Step6(BaseOperateLayer mOperateParent, int cupindex, int flavorindex1, int flavorindex2) {
		super(mOperateParent, cupindex, flavorindex1);
		loadView1();
		this.flavor2 = flavorindex2;
		flavorButton1.setEnabled(false);
		flavorButton3.setEnabled(true);
		flavorButton1.stopAllActions();
		switchSprite1.setEnabled(true);
		flavorButton1.setTexture(mTextureManagerUtil.createTexture(PATH
				+ "flavor/button/flavor" + (this.flavor2 + 1) + ".png", remList));
		Animation anim2 = new Animation(0, 0.3f, mTextureManagerUtil.createTexture(PATH + "flavor/button/ChooseFlavor.png", remList), mTextureManagerUtil.createTexture(PATH + "flavor/button/ChooseFlavor_1.png", remList));
		Animate an2 = Animate.make(anim2, true);
		flavorButton3.runActionForever(an2);
		setBgAnimation();
	}

	/**
	 * With three flavors both side columns are assigned, both side levers are enabled, and both
	 * side flavor buttons are disabled and show their flavor icons.
	 */
	public Step6(BaseOperateLayer mOperateParent, int cupindex, int flavorindex1, int flavorindex2, int flavorindex3) {
		super(mOperateParent, cupindex, flavorindex1);
		loadView1();
		this.flavor2 = flavorindex2;
		this.flavor3 = flavorindex3;
		flavorButton1.setEnabled(false);
		flavorButton3.setEnabled(false);
		flavorButton1.stopAllActions();
		flavorButton3.stopAllActions();
		switchSprite1.setEnabled(true);
		switchSprite3.setEnabled(true);
		flavorButton1.setTexture(mTextureManagerUtil.createTexture(PATH
				+ "flavor/button/flavor" + (this.flavor2 + 1) + ".png", remList));
		flavorButton3.setTexture(mTextureManagerUtil.createTexture(PATH
				+ "flavor/button/flavor" + (this.flavor3 + 1) + ".png", remList));
		setBgAnimation();
	}

	/**
	 * For each assigned flavor (any index other than -1), builds a looping tinted machine-fill
	 * animation in its column and a hidden, looping tinted flow sprite at z 3, below the cup at z
	 * 5; the lever handlers show the flow only while pouring. Columns are at x 406 for flavor1,
	 * 223 for flavor2 and 590 for flavor3, and each uses its own image folder. Each flavor index
	 * must be a valid position in hsvlist.
	 */
	public void setBgAnimation() {
		hsvlist = HsvXmlReader.getHsvFromXml(context, "hsv.xml");
		if (flavor1 != -1) {
			MKSprite bgan = new MKSprite(HSVUtils.applyHSB(mTextureManagerUtil.createTexture(
					PATH + "flavor/slushyinmachine_1.png", remList), hsvlist.get(flavor1)));
			bgan.setPosition(406, 365);
			addChild(bgan);
			
			flowSprite1 = new MKSprite(HSVUtils.applyHSB(mTextureManagerUtil.createTexture(
					PATH + "flavor/flow1.png", remList), hsvlist.get(flavor1)));
			flowSprite1.setPosition(406, 170);
			addChild(flowSprite1, 3);
			Animation anim1 = new Animation(0, 0.3f, 
					HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/slushyinmachine_1.png", remList), hsvlist.get(flavor1)),
					HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/slushyinmachine_2.png", remList), hsvlist.get(flavor1)),
					HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/slushyinmachine_3.png", remList), hsvlist.get(flavor1)));
			Animate an1 = Animate.make(anim1, true);
			bgan.runActionForever(an1);
			
			Animation anim1_1 = new Animation(0, 0.3f,
					HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/flow1.png", remList), hsvlist.get(flavor1)),
					HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/flow2.png", remList), hsvlist.get(flavor1)),
					HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/flow3.png", remList), hsvlist.get(flavor1)),
					HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/flow4.png", remList), hsvlist.get(flavor1)));
			Animate an1_1 = Animate.make(anim1_1, true);
			flowSprite1.runActionForever(an1_1);
			flowSprite1.setVisible(false);
		}
		if (flavor2 != -1) {
			MKSprite bgan2 = new MKSprite(HSVUtils.applyHSB(mTextureManagerUtil.createTexture(
					PATH + "flavor/bg1/slushyinmachine_1.png", remList), hsvlist.get(flavor2)));
			bgan2.setPosition(223, 365);
			addChild(bgan2);
			
			Animation anim2 = new Animation(0, 0.3f,
					HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/bg1/slushyinmachine_1.png", remList), hsvlist.get(flavor2)),
					HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/bg1/slushyinmachine_2.png", remList), hsvlist.get(flavor2)),
					HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/bg1/slushyinmachine_3.png", remList), hsvlist.get(flavor2)));
			Animate an2 = Animate.make(anim2, true);
			bgan2.runActionForever(an2);
			
			flowSprite2 = new MKSprite(HSVUtils.applyHSB(mTextureManagerUtil.createTexture(
					PATH + "flavor/bg1/flow1.png", remList), hsvlist.get(flavor2)));
			flowSprite2.setPosition(223, 170);
			addChild(flowSprite2, 3);
			
			Animation anim1_1 = new Animation(0, 0.3f,
					HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/bg1/flow1.png", remList), hsvlist.get(flavor2)),
					HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/bg1/flow2.png", remList), hsvlist.get(flavor2)),
					HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/bg1/flow3.png", remList), hsvlist.get(flavor2)),
					HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/bg1/flow4.png", remList), hsvlist.get(flavor2)));
			Animate an1_1 = Animate.make(anim1_1, true);
			flowSprite2.runActionForever(an1_1);
			flowSprite2.setVisible(false);
		}
		if (flavor3 != -1) {
			MKSprite bgan3 = new MKSprite(HSVUtils.applyHSB(mTextureManagerUtil.createTexture(
					PATH + "flavor/bg3/slushyinmachine_1.png", remList), hsvlist.get(flavor3)));
			bgan3.setPosition(590, 365);
			addChild(bgan3);
			
			Animation anim3 = new Animation(0, 0.3f,
					HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/bg3/slushyinmachine_1.png", remList), hsvlist.get(flavor3)),
					HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/bg3/slushyinmachine_2.png", remList), hsvlist.get(flavor3)),
					HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/bg3/slushyinmachine_3.png", remList), hsvlist.get(flavor3)));
			Animate an3 = Animate.make(anim3, true);
			bgan3.runActionForever(an3);
			
			flowSprite3 = new MKSprite(HSVUtils.applyHSB(mTextureManagerUtil.createTexture(
					PATH + "flavor/bg3/flow1.png", remList), hsvlist.get(flavor3)));
			flowSprite3.setPosition(590, 170);
			addChild(flowSprite3, 3);
			
			Animation anim1_1 = new Animation(0, 0.3f,
					HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/bg3/flow1.png", remList), hsvlist.get(flavor3)),
					HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/bg3/flow2.png", remList), hsvlist.get(flavor3)),
					HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/bg3/flow3.png", remList), hsvlist.get(flavor3)),
					HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/bg3/flow4.png", remList), hsvlist.get(flavor3)));
			Animate an1_1 = Animate.make(anim1_1, true);
			flowSprite3.runActionForever(an1_1);
			flowSprite3.setVisible(false);
		}
	}
	/**
	 * Left empty; the layout comes from loadView1, which each constructor calls right after super.
	 */
	@Override
	public void loadView() {
	}

	/**
	 * Builds the fixed parts: the machine at z 3 and three levers at z 4 tagged 500 to 502, with
	 * the left and right levers disabled at first. It adds the draggable cup tagged 102 at z 5,
	 * its highlight at z 8, and flavor buttons tagged 700 to 702. The centre button shows
	 * flavor1's icon (flavor index plus one in the file name) and is disabled.
	 */
	public void loadView1() {
		setTouchEnabled(true);
		qishui = mAudio.newMusic("sounds/watergun.mp3");
		qishui.setLooping(true);
		machineSprite = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "flavor/machine.png", remList));
		machineSprite.setPosition(400, 240);
		addChild(machineSprite, 3);
		
		switchSprite1 = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "flavor/button.png", remList));
		switchSprite1.setPosition(220f, 338f);
		switchSprite1.setEnabled(false);
		switchSprite1.setOnMKSpriteTouchListener(this);
		switchSprite1.setTag(500);
		addChild(switchSprite1, 4);
		
		switchSprite2 = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "flavor/button.png", remList));
		switchSprite2.setPosition(400f, 340f);
		switchSprite2.setOnMKSpriteTouchListener(this);
		switchSprite2.setTag(501);
		addChild(switchSprite2, 4);
		
		switchSprite3 = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "flavor/button.png", remList));
		switchSprite3.setPosition(585f, 340f);
		switchSprite3.setEnabled(false);
		switchSprite3.setOnMKSpriteTouchListener(this);
		switchSprite3.setTag(502);
		addChild(switchSprite3, 4);
		
		cupSprite = new MKSprite(mTextureManagerUtil.createTexture("images/cups/cups"
				+ cupindex + ".png", remList), true);
		cupSprite.setPosition(405, 130);
		cupSprite.setMovefrequency(0);
		cupSprite.setOnMKSpriteTouchListener(this);
		cupSprite.setTag(102);
		cupSprite.setBringToFront(false);
		addChild(cupSprite, 5);
		
		cupSprite_h = new MKSprite(mTextureManagerUtil.createTexture(
				"images/cupfore/cups_cover" + cupindex + ".png", remList));
		cupSprite_h.setPosition(405f, 130f);
		addChild(cupSprite_h, 8);
		
		lidSprite = new MKSprite(mTextureManagerUtil.createTexture(
				"images/lids/lids" + Step2.lidIndex + ".png", remList));
		lidSprite.setPosition(74f, 210f);
		// The lid is a child of the highlight, so it moves whenever the highlight is moved to
		// follow the cup.
		cupSprite_h.addChild(lidSprite);

		
		flavorButton1 = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "flavor/button/ChooseFlavor.png", remList));
		flavorButton1.setPosition(223f, 420f);
		flavorButton1.setOnMKSpriteTouchListener(this);
		flavorButton1.setEnabled(true);
		flavorButton1.setTag(700);
		addChild(flavorButton1, 5);
		
		flavorButton2 = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "flavor/button/flavor" + (flavor1 + 1) + ".png", remList));
		flavorButton2.setPosition(405f, 420f);
		flavorButton2.setOnMKSpriteTouchListener(this);
		flavorButton2.setEnabled(false);
		flavorButton2.setTag(701);
		addChild(flavorButton2, 5);
		
		flavorButton3 = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "flavor/button/ChooseFlavor.png", remList));
		flavorButton3.setPosition(588f, 420f);
		flavorButton3.setOnMKSpriteTouchListener(this);
		flavorButton3.setTag(702);
		flavorButton3.setEnabled(false);
		addChild(flavorButton3, 5);

		Animation anim2 = new Animation(0, 0.3f, mTextureManagerUtil.createTexture(PATH + "flavor/button/ChooseFlavor.png", remList), mTextureManagerUtil.createTexture(PATH + "flavor/button/ChooseFlavor_1.png", remList));
		Animate an2 = Animate.make(anim2, true);
		flavorButton1.runActionForever(an2);

		// drinkSprite is static and created only once, so layers poured by earlier instances stay
		// on it; later instances only reattach it to their new cup, which End detaches first.
		if (drinkSprite == null) {
			drinkSprite = new MKSprite(mTextureManagerUtil.createTexture(PATH
					+ "flavor/cupbg2.png", remList));
			drinkSprite.setAnchor(0, 0);
			drinkSprite.setPosition(0, 0);
			cupSprite.addChild(drinkSprite);
		}else{
			cupSprite.addChild(drinkSprite);
		}
	}

	/**
	 * Pressing a lever starts a pour only if the cup is in that lever's zone (x below 300 left,
	 * 300 up to 500 centre, above 500 right); the lever shows its pulled-down texture either way.
	 * The cup is disabled while pouring so it cannot be dragged out from under the stream.
	 */
	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent e) {
		if (tag == 500) {
			if (cupSprite.getPositionX() < 300) {
				flowSprite2.setVisible(true);
				// Lever 500 is the left column, so it pours flavor2 through drinkAnimation(1);
				// lever 501 pours flavor1 and lever 502 pours flavor3.
				drinkAnimation(1);
				HomeActivity.playMusic(qishui, true, HomeActivity.soundVoice);
				cupSprite.setEnabled(false);
			}
			sprite.setTexture(mTextureManagerUtil.createTexture(PATH
					+ "flavor/button_pulldown.png", remList));
		} else if (tag == 501) {
			if (cupSprite.getPositionX() >= 300
					&& cupSprite.getPositionX() < 500) {
				flowSprite1.setVisible(true);
				HomeActivity.playMusic(qishui, true, HomeActivity.soundVoice);
				drinkAnimation(2);
				cupSprite.setEnabled(false);
			}
			sprite.setTexture(mTextureManagerUtil.createTexture(PATH
					+ "flavor/button_pulldown.png", remList));
		} else if (tag == 502) {
			if (cupSprite.getPositionX() > 500) {
				flowSprite3.setVisible(true);
				drinkAnimation(3);
				HomeActivity.playMusic(qishui, true, HomeActivity.soundVoice);
				cupSprite.setEnabled(false);
			}
			sprite.setTexture(mTextureManagerUtil.createTexture(PATH
					+ "flavor/button_pulldown.png", remList));
		}
	}

	/**
	 * Adds one layer to drinkSprite: the slushy image for column i (1 left, 2 centre, anything
	 * else right), tinted with that column's flavor and wrapped in a ProgressTimer so it is
	 * revealed gradually. The layer takes the current temptag, which is how the release handlers
	 * find it to stop it. tempzorder is then decremented, so each new layer is drawn beneath the
	 * earlier ones.
	 */
	public void drinkAnimation(int i) {
		MKSprite mks;
		if (i == 1) {
			mks = new MKSprite(HSVUtils.applyHSB(mTextureManagerUtil.createTexture(
					PATH + "flavor/bg1/slushy_2.png", null), hsvlist.get(flavor2)));
		} else if (i == 2) {
			mks = new MKSprite(HSVUtils.applyHSB(mTextureManagerUtil.createTexture(
					PATH + "flavor/slushy_2.png", null), hsvlist.get(flavor1)));
		} else {
			mks = new MKSprite(HSVUtils.applyHSB(mTextureManagerUtil.createTexture(
					PATH + "flavor/bg3/slushy_2.png", null), hsvlist.get(flavor3)));
		}
		mks.setPosition(0, 0);
		ProgressTimer pourLayer = ProgressTimer.make(mks);
		pourLayer.setStyle(5);
		pourLayer.setAnchor(0, 0);
		pourLayer.setPosition(0, 0);
		drinkSprite.addChild(pourLayer, tempzorder, temptag);
		tempzorder--;
		// Runs from the current level to 100 at 10 levels a second, so jindu 0 gives 10 seconds and
		// jindu 37 gives 6.3.
		ProgressTo pt = ProgressTo.make((100 - jindu) / 10f, jindu, 100);
		pt.setCallback(new ProgressToCall());
		pourLayer.runAction(pt);
	}

	/**
	 * Keeps the last progress fraction the action reports in temp and, when the action stops,
	 * folds it into the shared jindu level.
	 */
	class ProgressToCall implements Action.Callback {
		public float temp = 0;
		@Override
		public void onStart(int tag) {
		}
		@Override
		public void onStop(int tag) {
			// A run that reached its end leaves the cup completely full.
			if (temp == 1.0f) {
				jindu = 100;
			} else {
				// Otherwise the two digits after the decimal point of temp are the percent of this
				// run that was poured, and the run covers the 100 - jindu left. For example, 0.37
				// gives "37", and from jindu 50 adds 37 * 50 / 100 = 18; a short string such as "0.5"
				// is padded to "0.500" so it gives 50.
				String str = String.valueOf(temp);
				if (str.length() < 4) {
					str = str + "00";
				}
				str = str.substring(2, 4);
				jindu += Integer.parseInt(str) * (100 - jindu) / 100;
			}
			// Once the cup is full, the sound stops, drinkSprite is handed to a new
			// DecorationLayer, and every lever and flavor button is disabled so no further pour or
			// step change can start.
			if (jindu >= 100) {
				qishui.stop();
				OperateEndToDecoration(new DecorationLayer(cupindex,
						drinkSprite));
				switchSprite1.setEnabled(false);
				switchSprite2.setEnabled(false);
				switchSprite3.setEnabled(false);
				flavorButton1.setEnabled(false);
				flavorButton2.setEnabled(false);
				flavorButton3.setEnabled(false);
			}
		}
		@Override
		public void onUpdate(int tag, float x) {
			temp = x;
		}
	}

	/**
	 * Keeps the cup on a horizontal track at y 130 clamped to x 150 to 650 (for example, a drag to
	 * x 700 sets 650), and moves the highlight, with the lid on it, along with the cup.
	 */
	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int pointCount, MotionEvent e) {
		if (tag == 102) {
			sprite.setPosition(sprite.getPositionX(), 130f);

			if (sprite.getPositionX() < 150) {
				sprite.setPosition(150f, 130f);
			}

			if (sprite.getPositionX() > 650) {
				sprite.setPosition(650f, 130f);
			}
			cupSprite_h.setPosition(sprite.getPositionX(),
					sprite.getPositionY());
		}
	}

	/**
	 * Releasing the cup snaps it and its highlight to the centre of its zone: 228, 405 or 587.
	 */
	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent e) {
		switch (tag) {
		case 102:
			if (sprite.getPositionX() < 300) {
				sprite.setPosition(228f, 130f);
				cupSprite_h.setPosition(228f, 130f);
			} else if (sprite.getPositionX() >= 300
					&& sprite.getPositionX() < 500) {
				sprite.setPosition(405f, 130f);
				cupSprite_h.setPosition(405f, 130f);
			} else {
				sprite.setPosition(587f, 130f);
				cupSprite_h.setPosition(587f, 130f);
			}
			break;
		// Releasing a lever hides its stream, restores the lever texture and stops the current
		// layer's action. It then advances temptag so the next pour adds a new layer rather than
		// finding the stopped one by its tag. Finally it stops the sound and enables the cup
		// again.
		case 500:
			flowSprite2.setVisible(false);
			sprite.setTexture(mTextureManagerUtil.createTexture(PATH
					+ "flavor/button.png", remList));
			if (drinkSprite.getChild(temptag) != null) {
				drinkSprite.getChild(temptag).stopAllActions();
				temptag++;
			}
			qishui.stop();
			cupSprite.setEnabled(true);
			break;
		case 501:
			flowSprite1.setVisible(false);
			sprite.setTexture(mTextureManagerUtil.createTexture(PATH
					+ "flavor/button.png", remList));
			if (drinkSprite.getChild(temptag) != null) {
				drinkSprite.getChild(temptag).stopAllActions();
				temptag++;
			}
			qishui.stop();
			cupSprite.setEnabled(true);
			break;
		case 502:
			flowSprite3.setVisible(false);
			sprite.setTexture(mTextureManagerUtil.createTexture(PATH
					+ "flavor/button.png", remList));
			if (drinkSprite.getChild(temptag) != null) {
				drinkSprite.getChild(temptag).stopAllActions();
				temptag++;
			}
			qishui.stop();
			cupSprite.setEnabled(true);
			break;
		// The left flavor button goes back to Step3 with flavor1, and the right one with flavor1
		// and flavor2.
		case 700:
			OperateEnd(new Step3(mOperateParent, cupindex, flavor1));
			this.mOperateParent.btnClick();
			break;
		case 702:
			OperateEnd(new Step3(mOperateParent, cupindex, flavor1, flavor2));
			this.mOperateParent.btnClick();
			break;
		}

	}

	/**
	 * Any touch release also ends a pour: it enables the cup, hides every stream that exists,
	 * stops the current layer's action without advancing temptag, stops the sound, and snaps the
	 * cup and highlight to a zone centre the same way onClickUpSprite does.
	 */
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		cupSprite.setEnabled(true);
		if (flowSprite1 != null) {
			flowSprite1.setVisible(false);
		}
		if (flowSprite2 != null) {
			flowSprite2.setVisible(false);
		}
		if (flowSprite3 != null) {
			flowSprite3.setVisible(false);
		}
		if (drinkSprite.getChild(temptag) != null) {
			drinkSprite.getChild(temptag).stopAllActions();
		}
		qishui.stop();
		if (cupSprite.getPositionX() < 300) {
			cupSprite.setPosition(228f, 130f);
			cupSprite_h.setPosition(228f, 130f);
		} else if (cupSprite.getPositionX() >= 300
				&& cupSprite.getPositionX() < 500) {
			cupSprite.setPosition(405f, 130f);
			cupSprite_h.setPosition(405f, 130f);
		} else {
			cupSprite.setPosition(587f, 130f);
			cupSprite_h.setPosition(587f, 130f);
		}
		return super.wyTouchesEnded(event);
	}

	@Override
	public void resume(boolean isPop) {
	}

	/**
	 * Detaches the shared drinkSprite from this cup with false as the second argument, so its
	 * poured layers remain for the decoration layer or for the next instance, whose loadView1
	 * reattaches it.
	 */
	@Override
	public void End() {
		super.End();
		cupSprite.removeChild(drinkSprite, false);
	}

	@Override
	protected void destory() {
		super.destory();
	}
}
