/*
 * Title screen. Construction queues one background icon-loading task per category, and
 * completeLoad shows the UI layer. Start builds an OperateLayer game scene, favorite opens a
 * FavoriteLayer, restore first checks the network, and settings lays a SettingLayer over this
 * layer. Each resume hides the banner and resets the static Step6 values so that the next game
 * begins from its starting values.
 */
package com.zalranex.android_magicslushy.layers;

import android.app.Activity;

import com.zalranex.android_magicslushy.Application;
import com.zalranex.android_magicslushy.HomeActivity;
import com.zalranex.android_magicslushy.R;
import com.zalranex.android_magicslushy.ads.MoPubViewFull;
import com.zalranex.android_magicslushy.ads.MoPubViewManager;
import com.zalranex.android_magicslushy.step.Step6;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseHomeLayer;
import com.make.framework.scene.FavoriteScene;
import com.make.framework.scene.GameScene;
import com.make.framework.util.AsyncTaskFactory;
import com.make.framework.util.Utils;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.HashMap;

public class HomeLayer extends BaseHomeLayer {
	private Sound start;
	public HomeLayer() {
		// The shared icon map is sized to the category count, and endCount is set to the number of
		// tasks queued below.
		Application.type_icons=new HashMap<String, Integer>(mCategoriesNames.length);
		endCount=mCategoriesNames.length;
		Activity context= (Activity) Director.getInstance()
				.getContext();
		// The tasks are queued from the Android UI thread; each GetIconTexThread gets its category
		// index and name and is passed as both arguments of addSyncTask.
		context.runOnUiThread(new Runnable(){
			public void run(){
				for(int i=0;i<mCategoriesNames.length;i++){
					String key=mCategoriesNames[i];
					GetIconTexThread iconThread=new GetIconTexThread(i,key);
					AsyncTaskFactory.getNewInstance().addSyncTask(iconThread, iconThread);
				}
			}
		});
	}

	@Override
	public void makeHomeLayer() {
		// Loads the start sound that onStartClicked plays.
		start=mAudio.newSound("sounds/start.mp3");
	}
	
	@Override
	public void onStartClicked() {
		MoPubViewFull.getInstance().showad(1);
		HomeActivity.playSound(start, 1);
		OperateLayer op = new OperateLayer();
		GameScene gameScene = new GameScene(op);
		// The layer and its GameScene are linked both ways before the scene switch.
		op.setGameScene(gameScene);
		BaseActivity.changeScene(gameScene);
	}

	@Override
	public void onFavoriteClicked() {
		FavoriteScene favoriteScene = new FavoriteScene(new FavoriteLayer());
		BaseActivity.changeScene(favoriteScene);
	}

	@Override
	public void onRestoreClicked() {
		// Without a network connection, only a dialog with a single OK button is shown.
		if(!Utils.checkNetwork(Director.getInstance()
				.getContext())){
			Dialog d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.no_network));
			Label lok = (Label) Label.make(
					context.getString(R.string.alert_dialog_ok), 40).autoRelease();
			Button bok = (Button) Button.make(
					Sprite.make(Texture2D
							.make(MKDialogFactory.getInstance().btnPath)),
					null, null, null).autoRelease();
			d.addButton(bok, lok, null);
			d.show(true);
		}else{
			// While isRestoreClicked stays true, further taps do not start another restore.
			if (!isRestoreClicked) {
				isRestoreClicked = true;
				InAppBilling.getInstance().restore(BaseApplication.DEBUG_INFO);
			}
		}
	}
	
	@Override
	public void onReAdd() {
		super.onReAdd();
		MoPubViewManager.getInstance().hideAd();
	}
	
	@Override
	public void completeLoad() {
		uiLayer.setVisible(true);
	}

	@Override
	public void resume(boolean is) {
		MoPubViewManager.getInstance().hideAd();
		super.resume(is);
		// Step6 keeps these values in static fields that outlive the game scene, so they are reset
		// to their starting values each time home is shown.
		Step6.jindu=0;
		Step6.shijian=10;
		Step6.drinkSprite=null;
		Step6.temptag=0;
		Step6.tempzorder=1000;
	}
	
	@Override
	public void onSettingClicked() {
		// The settings panel is added as a child of this layer at z 20, above the home UI.
		SettingLayer sl=new SettingLayer();
		addChild(sl, 20);
	}
}
