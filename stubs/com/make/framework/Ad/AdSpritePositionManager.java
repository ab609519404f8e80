/* Replacement for the studio's framework: keeps registered nodes clear of the banner (AD_HEIGHT above their own place). */
package com.make.framework.Ad;

import com.make.framework.app.base.BaseApplication;
import com.wiyun.engine.nodes.Node;

import java.util.HashMap;

public class AdSpritePositionManager {
	private static final AdSpritePositionManager instance = new AdSpritePositionManager();
	/** Each registered node with its y before any move. */
	private final HashMap<Node, Float> nodes = new HashMap<Node, Float>();

	public static AdSpritePositionManager getInstance() {
		return instance;
	}

	public void addAdSprite(Node n) {
		nodes.put(n, n.getPositionY());
	}

	public void removAdSprite(Node n) {
		Float y = nodes.remove(n);
		if (y != null)
			n.setPosition(n.getPositionX(), y);
	}

	public void updateAdSpritePosition() {
		for (Node n : nodes.keySet())
			n.setPosition(n.getPositionX(), nodes.get(n) + BaseApplication.AD_HEIGHT);
	}
}
