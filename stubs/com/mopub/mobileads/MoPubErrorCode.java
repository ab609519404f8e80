/* Stand-in for MoPub's error codes; the stand-ins never fail. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
	NO_FILL
}
