/* Stand-in for WiEngine's Label: a text node; with no renderer its size is estimated from the text. */
package com.wiyun.engine.nodes;

public class Label extends Node {
	private final String text;

	public static Label make(String text) {
		return make(text, 24);
	}

	public static Label make(String text, float fontSize) {
		return new Label(text, fontSize);
	}

	private Label(String text, float fontSize) {
		this.text = text;
		setContentSize(text.length() * fontSize / 2, fontSize);
	}

	public String getText() {
		return text;
	}
}
