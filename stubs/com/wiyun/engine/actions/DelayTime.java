/* Stand-in for WiEngine's DelayTime: waits, then ends. */
package com.wiyun.engine.actions;

public class DelayTime extends Action {
	public static DelayTime make(float seconds) {
		return new DelayTime(seconds);
	}

	private DelayTime(float seconds) {
		super(seconds);
	}
}
