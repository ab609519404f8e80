/* Replacement for the studio's framework: reads <item h="" s="" b=""/> entries of an XML asset in order. */
package com.make.framework.util;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

public class HsvXmlReader {
	public static ArrayList<float[]> getHsvFromXml(Context context, String assetName) {
		ArrayList<float[]> list = new ArrayList<float[]>();
		try (InputStream in = context.getAssets().open(assetName)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
				if (ev == XmlPullParser.START_TAG && parser.getName().equals("item"))
					list.add(new float[] { Float.parseFloat(parser.getAttributeValue(null, "h")),
							Float.parseFloat(parser.getAttributeValue(null, "s")),
							Float.parseFloat(parser.getAttributeValue(null, "b")) });
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + assetName, e);
		}
		return list;
	}
}
