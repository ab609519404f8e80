/*
 * Replacement for the studio's framework: the home screen. Its buttons (start, favourites, restore,
 * settings) stay hidden until the item counts of every decoration category are loaded.
 */
package com.make.framework.layers;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.util.AsyncTaskFactory;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.io.IOException;

public abstract class BaseHomeLayer extends BaseLayer {
	protected String[] mCategoriesNames = BaseApplication.currentCategory;
	/** Category loads still to come. */
	protected int endCount;
	/** A restore request is under way. */
	protected boolean isRestoreClicked;
	protected BaseLayer uiLayer;

	/** Counts one category's item images into type_icons; the last count completes the load. */
	public class GetIconTexThread implements AsyncTaskFactory.Task, AsyncTaskFactory.TaskCallback {
		private final String categoryName;

		public GetIconTexThread(int index, String categoryName) {
			this.categoryName = categoryName;
		}

		public void doTask() {
			try {
				String[] files = context.getAssets().list(BaseApplication.IMAGE_PATH + categoryName);
				BaseApplication.type_icons.put(categoryName, files.length);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		public void onTaskDone() {
			if (--endCount == 0)
				completeLoad();
		}
	}

	public BaseHomeLayer() {
		Sprite bg = Sprite.make(Texture2D.make("images/framework/home_bg.jpg"));
		bg.setAnchor(0, 0);
		bg.setPosition(0, 0);
		addChild(bg, -1);
		uiLayer = new BaseLayer();
		uiLayer.setVisible(false);
		uiLayer.addChild(makeButton("images/framework/home_start.png", "onStartClicked", 400, 300));
		uiLayer.addChild(makeButton("images/framework/home_favorite.png", "onFavoriteClicked", 400, 210));
		uiLayer.addChild(makeButton("images/framework/home_restore.png", "onRestoreClicked", 400, 120));
		uiLayer.addChild(makeButton("images/framework/home_setting.png", "onSettingClicked", 680, 60));
		addChild(uiLayer, 1);
		InAppBilling.getInstance().setOnRestoreListener(new InAppBilling.OnRestoreListener() {
			public void onRestoreFinished(boolean found) {
				isRestoreClicked = false;
			}
		});
		makeHomeLayer();
	}

	public abstract void makeHomeLayer();

	public abstract void onStartClicked();

	public abstract void onFavoriteClicked();

	public abstract void onRestoreClicked();

	public abstract void onSettingClicked();

	/** Every category is counted. */
	public abstract void completeLoad();
}
