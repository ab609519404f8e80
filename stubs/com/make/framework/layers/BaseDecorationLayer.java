/*
 * Replacement for the studio's framework: the decoration screen. The bottom bar lists the
 * categories (listItems, lvChooseItem for the open one); a category opens its grid of items
 * (type_icons of them), and an item closes it again. Next and reset buttons sit at the top.
 */
package com.make.framework.layers;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.widget.MKGridView;
import com.make.framework.widget.MKScrollView;
import com.make.framework.widget.MKSimpleAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public abstract class BaseDecorationLayer extends BaseLayer {
	protected BaseLayer bottomLayer;
	protected Sprite eatSpriteContainer;
	protected boolean isGridViewVisible;
	protected Button btnNext, btnReset;
	protected Sprite gridviewBg;
	/** Items of the open category. */
	protected MKSimpleAdapter adapter;
	private MKSimpleAdapter listAdapter;
	private int category = -1;

	public BaseDecorationLayer() {
		initNecessaryInfo();
		Texture2D cell = Texture2D.make("images/framework/grid_item.png");
		bottomLayer = new BaseLayer();
		MKGridView list = new MKGridView();
		list.setColumn(3);
		list.setH_space(20);
		list.setSize(340, 100);
		list.setPosition(20, 0);
		listAdapter = new MKSimpleAdapter(new ArrayList<Texture2D>(), null, cell, null);
		list.setAdapter(listAdapter);
		list.setOnVewItemClick(new MKScrollView.MKOnViewItemClick() {
			public void onItemClick(int position, Button convertView) {
				openCategory(position);
			}
		});
		bottomLayer.addChild(list);
		showCategories();
		addChild(bottomLayer, 4);

		gridviewBg = Sprite.make(Texture2D.make("images/framework/grid_bg.png"));
		gridviewBg.setPosition(400, 270);
		gridviewBg.setVisible(false);
		MKGridView grid = new MKGridView();
		grid.setColumn(5);
		grid.setH_space(20);
		grid.setSpace(20);
		grid.setLeftMargin(20);
		grid.setTopMargin(20);
		grid.setSize(gridviewBg.getWidth(), gridviewBg.getHeight());
		adapter = new MKSimpleAdapter(new ArrayList<Texture2D>(), null, cell, null);
		grid.setAdapter(adapter);
		grid.setOnVewItemClick(new MKScrollView.MKOnViewItemClick() {
			public void onItemClick(int position, Button convertView) {
				isGridViewVisible = false;
				showCategories();
				onGridViweItemClick(position, BaseApplication.currentCategory[category]);
			}
		});
		gridviewBg.addChild(grid);
		addChild(gridviewBg, 5);

		btnNext = makeButton("images/homeUI/ui02_btn_next.png", "next", 740, 430);
		addChild(btnNext, 5);
		btnReset = makeButton("images/framework/btn_reset.png", "btn_reset", 60, 430);
		addChild(btnReset, 5);
	}

	/** The category icons, the open one chosen. */
	private void showCategories() {
		ArrayList<Texture2D> icons = new ArrayList<Texture2D>();
		for (int i = 0; i < BaseApplication.listItems.length; i++)
			icons.add(Texture2D.make(isGridViewVisible && i == category ? BaseApplication.lvChooseItem[i] : BaseApplication.listItems[i]));
		listAdapter.changeContent(icons, null);
	}

	/** Opens the category's grid, or closes it when it is the open one. */
	private void openCategory(int position) {
		isGridViewVisible = !(isGridViewVisible && category == position);
		category = position;
		if (isGridViewVisible) {
			String name = BaseApplication.currentCategory[position];
			ArrayList<Texture2D> items = new ArrayList<Texture2D>();
			for (int i = 0; i < BaseApplication.type_icons.get(name); i++)
				items.add(mTextureManagerUtil.createTexture(BaseApplication.IMAGE_PATH + name + "/" + name + i + ".png", null));
			adapter.changeContent(items, null);
		}
		showCategories();
		clickListView(position);
	}

	public abstract void next();

	public abstract void screenShotToNext(android.graphics.Bitmap bmp);

	public abstract void btn_reset();

	public abstract void reset();

	public abstract void clickListView(int position);

	public abstract void onGridViweItemClick(int position, String categoriesName);

	public abstract void gotoShop();
}
