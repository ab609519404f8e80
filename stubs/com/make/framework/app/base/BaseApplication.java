/*
 * Replacement for the studio's framework (com.make.framework), written for this project: the
 * application's shared settings, which the game's Application extends.
 */
package com.make.framework.app.base;

import java.util.HashMap;

public class BaseApplication extends android.app.Application {
	/** Design size of every layout. */
	public static final int BASE_WIDTH = 800;
	public static final int BASE_HEIGHT = 480;
	public static boolean DEBUG_INFO = false;
	/** Height of the banner, in design pixels, that registered sprites keep clear of. */
	public static int AD_HEIGHT = 0;
	/** Folder of the decoration items: IMAGE_PATH + category + "/" + category + n + ".png". */
	public static String IMAGE_PATH = "images/";
	/** Decoration categories; their item counts go to type_icons. */
	public static String[] currentCategory;
	public static HashMap<String, Integer> type_icons;
	/** Icons of the decoration categories, plain and chosen. */
	public static String[] listItems;
	public static String[] lvChooseItem;
}
