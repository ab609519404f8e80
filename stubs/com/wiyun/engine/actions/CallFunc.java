/* Stand-in for WiEngine's CallFunc: calls the named public no-argument method of a target. */
package com.wiyun.engine.actions;

public class CallFunc extends Action {
	private final Object owner;
	private final String method;

	public static CallFunc make(Object target, String method) {
		return new CallFunc(target, method);
	}

	private CallFunc(Object owner, String method) {
		super(0);
		this.owner = owner;
		this.method = method;
	}

	@Override
	protected void update(float t) {
		invoke(owner, method, null);
	}
}
