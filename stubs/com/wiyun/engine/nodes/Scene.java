/* Stand-in for WiEngine's Scene: the root node of one screen, 800x480. */
package com.wiyun.engine.nodes;

public class Scene extends Node {
	public Scene() {
		setContentSize(Director.WIDTH, Director.HEIGHT);
		setRelativeAnchorPoint(false);
	}

	void stopAll() {
		stopAll(this);
	}

	private static void stopAll(Node n) {
		n.stopAllActions();
		for (Node c : n.getChildren())
			stopAll(c);
	}
}
