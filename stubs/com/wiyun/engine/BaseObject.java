/*
 * Stand-in for the WiEngine game engine (com.wiyun.engine), written for this project in plain Java.
 * It keeps the scene graph, runs actions on the main Looper and routes touches; it draws nothing.
 */
package com.wiyun.engine;

import java.lang.reflect.Method;

/** Root of engine objects. Native memory does not exist here, so autoRelease only hands back this. */
public class BaseObject {
	public BaseObject autoRelease() {
		return this;
	}

	/** Calls the public method of that name on target, with data if the method takes one argument. */
	protected static void invoke(Object target, String name, Object data) {
		try {
			for (Method m : target.getClass().getMethods()) {
				if (m.getName().equals(name) && m.getParameterTypes().length <= 1) {
					if (m.getParameterTypes().length == 0)
						m.invoke(target);
					else
						m.invoke(target, data);
					return;
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
		}
		throw new IllegalArgumentException("no method " + name + " on " + target.getClass().getName());
	}
}
