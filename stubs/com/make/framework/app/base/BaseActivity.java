/*
 * Replacement for the studio's framework: the activity that hosts the engine. Its content view hands
 * touches to the Director; scenes are pushed and popped, and the back key goes to the top layer.
 */
package com.make.framework.app.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.make.framework.layers.BaseLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;

import java.util.ArrayList;

public class BaseActivity extends Activity {
	private static BaseActivity current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		View view = new View(this) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				return Director.getInstance().onTouchEvent(event);
			}
		};
		setContentView(view);
		Director.getInstance().attach(this, view);
	}

	/** Shows scene over the current one; its top layer resumes. */
	public static void changeScene(Scene scene) {
		Director.getInstance().pushScene(scene);
		topLayer(scene).resume(false);
	}

	/** Leaves the running scene, removing its layers; the scene below resumes, or the game ends. */
	public static void popScene() {
		Scene old = Director.getInstance().popScene();
		if (old != null)
			for (Node n : old.getChildren())
				if (n instanceof BaseLayer)
					((BaseLayer) n).onRemoved();
		Scene scene = Director.getInstance().getRunningScene();
		if (scene == null)
			current.finish();
		else
			topLayer(scene).resume(true);
	}

	private static BaseLayer topLayer(Scene scene) {
		BaseLayer top = null;
		for (Node n : scene.getChildren())
			if (n instanceof BaseLayer)
				top = (BaseLayer) n;
		return top;
	}

	/** The front-most shown layer that handles back takes it; else the scene is left. */
	@Override
	public void onBackPressed() {
		ArrayList<BaseLayer> layers = new ArrayList<BaseLayer>();
		collectLayers(Director.getInstance().getRunningScene(), layers);
		for (int i = layers.size() - 1; i >= 0; i--)
			if (layers.get(i).onBack())
				return;
		popScene();
	}

	private static void collectLayers(Node n, ArrayList<BaseLayer> out) {
		if (n == null || !n.isVisible())
			return;
		if (n instanceof BaseLayer)
			out.add((BaseLayer) n);
		for (Node c : n.getChildren())
			collectLayers(c, out);
	}
}
