/* Stand-in for Amazon's banner sizes. */
package com.amazon.device.ads;

public enum AdSize {
	SIZE_300x50, SIZE_600x90
}
