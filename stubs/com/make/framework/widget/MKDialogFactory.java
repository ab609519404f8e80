/* Replacement for the studio's framework: makes the game's message dialogs. */
package com.make.framework.widget;

import com.wiyun.engine.dialog.Dialog;

public class MKDialogFactory {
	private static final MKDialogFactory instance = new MKDialogFactory();
	/** Image of the standard dialog button. */
	public String btnPath = "images/framework/btn_ok.png";

	public static MKDialogFactory getInstance() {
		return instance;
	}

	public Dialog createDialog(String title, String message) {
		return new Dialog(title, message);
	}
}
