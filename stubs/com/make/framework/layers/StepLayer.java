/*
 * Replacement for the studio's framework: one step of the making flow inside the operate layer.
 * Ending a step hands the next step (or the decoration layer) to the operate layer's next button.
 */
package com.make.framework.layers;

import android.view.MotionEvent;

import com.make.framework.sprtite.extend.MKSprite;

public abstract class StepLayer extends BaseLayer implements MKSprite.OnMKSpriteTouchListener {
	protected BaseOperateLayer mOperateParent;

	public StepLayer(BaseOperateLayer parent) {
		mOperateParent = parent;
	}

	public void OperateEnd(StepLayer next) {
		mOperateParent.stepEnded(next, null);
	}

	public void OperateEndToDecoration(BaseDecorationLayer layer) {
		mOperateParent.stepEnded(null, layer);
	}

	/** The step is over and leaves the operate layer. */
	public void End() {
	}

	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
	}

	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
	}

	public void onMoveSprite(MKSprite sprite, int tag, int pointerCount, MotionEvent event) {
	}
}
