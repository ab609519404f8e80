/*
 * Replacement for the studio's framework: the game's scene, a stack of layers. A layer laid over
 * hides and pauses the one below; going back removes it and shows the one below again.
 */
package com.make.framework.scene;

import com.make.framework.layers.BaseLayer;
import com.wiyun.engine.nodes.Scene;

import java.util.ArrayList;

public class GameScene extends Scene {
	private final ArrayList<BaseLayer> layers = new ArrayList<BaseLayer>();

	public GameScene(BaseLayer layer) {
		layers.add(layer);
		addChild(layer, 1);
	}

	public BaseLayer getTopLayer() {
		return layers.get(layers.size() - 1);
	}

	public void addLayer(BaseLayer layer, boolean flag) {
		BaseLayer below = getTopLayer();
		below.pause();
		below.setVisible(false);
		layers.add(layer);
		addChild(layer, layers.size());
		layer.setGameScene(this);
		layer.resume(false);
	}

	/** Removes the top layer; the one below is shown again and told so. */
	public void preLayer() {
		BaseLayer top = layers.remove(layers.size() - 1);
		removeChild(top, true);
		top.onRemoved();
		BaseLayer below = getTopLayer();
		below.setVisible(true);
		below.onReAdd();
	}
}
