package com.zalranex.android_magicslushy;

import com.make.framework.app.base.BaseApplication;

import java.util.HashSet;

/**
 * The game's application: the decoration categories and the flavour positions blended this round.
 */
public class Application extends BaseApplication {
	/** Flavour grid positions already blended in this round; Step1 clears it. */
	public static HashSet<Integer> chosed = new HashSet<Integer>();

	@Override
	public void onCreate() {
		super.onCreate();
		currentCategory = new String[] { "straws", "backgrounds", "stickers" };
	}
}
