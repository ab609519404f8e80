/*
 * Replacement for the studio's framework: the making screen. It shows the background and the next
 * button, which appears when a step ends and moves on to the step (or decoration layer) handed over.
 */
package com.make.framework.layers;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public abstract class BaseOperateLayer extends BaseLayer {
	protected String bgPath;
	protected String btnPath;
	protected float btnX, btnY;
	protected Button btn_next;
	private StepLayer current;
	private StepLayer nextStep;
	private BaseDecorationLayer decoration;

	public BaseOperateLayer() {
		initNecessaryInfo();
		Sprite bg = Sprite.make(Texture2D.make(bgPath));
		bg.setAnchor(0, 0);
		bg.setPosition(0, 0);
		addChild(bg, -1);
		btn_next = makeButton(btnPath, "btnClick", btnX, btnY);
		btn_next.setVisible(false);
		addChild(btn_next, 100);
	}

	public void doFirstStep(StepLayer step) {
		current = step;
		addChild(step, 1);
	}

	public StepLayer getCurrentStep() {
		return current;
	}

	void stepEnded(StepLayer next, BaseDecorationLayer layer) {
		nextStep = next;
		decoration = layer;
		btn_next.setVisible(true);
	}

	public abstract void completeAllStep();

	/** Next button: ends the current step and shows the one handed over. */
	public void btnClick() {
		if (nextStep == null && decoration == null)
			return;
		btn_next.setVisible(false);
		current.End();
		removeChild(current, true);
		current.onRemoved();
		if (nextStep != null) {
			current = nextStep;
			nextStep = null;
			addChild(current, 1);
			current.resume(false);
		} else if (decoration != null) {
			current = null;
			completeAllStep();
			gameScene.addLayer(decoration, false);
			decoration = null;
		}
	}
}
