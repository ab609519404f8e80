/*
 * Stand-in for WiEngine's Dialog: a modal node over the running scene with a title, a message and
 * buttons. It takes every touch while shown; a button runs its work, then the dialog closes.
 */
package com.wiyun.engine.dialog;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;

public class Dialog extends Node {
	private final String title;
	private final String message;
	private final ArrayList<Button> buttons = new ArrayList<Button>();

	public Dialog(String title, String message) {
		this.title = title;
		this.message = message;
		setContentSize(Director.WIDTH, Director.HEIGHT);
		setRelativeAnchorPoint(false);
		setTouchEnabled(true);
		setTouchPriority(Integer.MAX_VALUE);
		Sprite bg = Sprite.make(Texture2D.make("images/framework/dialog_bg.png"));
		bg.setPosition(Director.WIDTH / 2, Director.HEIGHT / 2);
		addChild(bg);
		if (title != null)
			addLabel(title, 320);
		addLabel(message, 260);
	}

	private void addLabel(String text, float y) {
		Label l = Label.make(text, 20);
		l.setPosition(Director.WIDTH / 2, y);
		addChild(l, 1);
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public ArrayList<Button> getButtons() {
		return buttons;
	}

	public void addButton(Button button, Label label, Object data) {
		button.setClickData(data, new Runnable() {
			public void run() {
				dismiss();
			}
		});
		button.setTouchPriority(Integer.MAX_VALUE);
		label.setPosition(button.getWidth() / 2, button.getHeight() / 2);
		button.addChild(label, 1);
		buttons.add(button);
		addChild(button, 2);
		for (int i = 0; i < buttons.size(); i++)
			buttons.get(i).setPosition(Director.WIDTH / 2 + (i - (buttons.size() - 1) / 2f) * 160, 170);
	}

	public void show(boolean modal) {
		Director.getInstance().getRunningScene().addChild(this, Integer.MAX_VALUE);
	}

	public void dismiss() {
		if (getParent() != null)
			getParent().removeChild(this, true);
	}

	@Override
	protected boolean touchBegan(MotionEvent e, WYPoint p) {
		return true;
	}
}
