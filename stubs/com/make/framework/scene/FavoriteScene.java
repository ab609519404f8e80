/* Replacement for the studio's framework: the favourites scene around its layer. */
package com.make.framework.scene;

import com.make.framework.layers.BaseFavoriteLayer;
import com.wiyun.engine.nodes.Scene;

public class FavoriteScene extends Scene {
	public FavoriteScene(BaseFavoriteLayer layer) {
		addChild(layer, 1);
	}
}
