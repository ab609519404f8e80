/* Replacement for the studio's framework: a scrolling view whose items report taps. */
package com.make.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ScrollableLayer;

public class MKScrollView extends ScrollableLayer {
	public interface MKOnViewItemClick {
		void onItemClick(int position, Button convertView);
	}

	protected MKOnViewItemClick itemClick;

	public void setOnVewItemClick(MKOnViewItemClick l) {
		itemClick = l;
	}
}
