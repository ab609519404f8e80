/* Stand-in for MoPub's Amazon banner adapter: the key of the Amazon ad size in a banner's local extras. */
package com.mopub.mobileads;

public class AmazonAdBanner {
	public static final String STR_ADSIZE = "amazon_ad_size";
}
