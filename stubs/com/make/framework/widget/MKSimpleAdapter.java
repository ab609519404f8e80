/* Replacement for the studio's framework: grid items drawn over a background, with a lock where the category is locked. */
package com.make.framework.widget;

import com.make.framework.app.iap.InAppBilling;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class MKSimpleAdapter {
	private ArrayList<Texture2D> items;
	private final Texture2D lockTex;
	private final Texture2D itemBg;
	private InAppBilling.Category category;
	MKGridView grid;

	public MKSimpleAdapter(ArrayList<Texture2D> items, Texture2D lockTex, Texture2D itemBg, InAppBilling.Category category) {
		this.items = items;
		this.lockTex = lockTex;
		this.itemBg = itemBg;
		this.category = category;
	}

	public void changeContent(ArrayList<Texture2D> items, InAppBilling.Category category) {
		this.items = items;
		this.category = category;
		click();
	}

	/** Lays the grid out again. */
	public void click() {
		if (grid != null)
			grid.reload();
	}

	int getCount() {
		return items.size();
	}

	/** The item over its background, scaled to fit it, with the lock on top when locked. */
	Button getView(int position) {
		Sprite item = Sprite.make(items.get(position));
		Button b = Button.make(Sprite.make(itemBg), null, null, null);
		item.setScale(Math.min(1, Math.min(itemBg.getWidth() / item.getWidth(), itemBg.getHeight() / item.getHeight())));
		item.setPosition(itemBg.getWidth() / 2, itemBg.getHeight() / 2);
		b.addChild(item, 1);
		if (category != null && category.isLocked(position)) {
			Sprite lock = Sprite.make(lockTex);
			lock.setPosition(itemBg.getWidth() / 2, itemBg.getHeight() / 2);
			b.addChild(lock, 2);
		}
		b.setTouchEnabled(false);
		return b;
	}
}
