/* Stand-in for WiEngine's Label: a text node; with no renderer its size is estimated from the text. */
package com.wiyun.engine.nodes;

public class Label extends Node {
	public static Label make(String text) {
		return make(text, 24);
	}

	public static Label make(String text, float fontSize) {
		return new Label(text, fontSize);
	}

	private Label(String text, float fontSize) {
		setContentSize(text.length() * fontSize / 2, fontSize);
	}
}
