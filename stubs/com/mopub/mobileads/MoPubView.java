/* Stand-in for the MoPub banner: a plain view with no network; loading an ad reports it loaded. */
package com.mopub.mobileads;

import android.content.Context;
import android.view.View;

import java.util.Map;

public class MoPubView extends View {
	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);

		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

		void onBannerClicked(MoPubView banner);

		void onBannerExpanded(MoPubView banner);

		void onBannerCollapsed(MoPubView banner);
	}

	private String adUnitId;
	private BannerAdListener listener;
	private Map<String, Object> localExtras;

	public MoPubView(Context context) {
		super(context);
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setBannerAdListener(BannerAdListener l) {
		listener = l;
	}

	public void setLocalExtras(Map<String, Object> extras) {
		localExtras = extras;
	}

	public Map<String, Object> getLocalExtras() {
		return localExtras;
	}

	/**
	 * Reports loaded at once with no request; MoPub's banner fetches over the network and may
	 * report failed instead.
	 */
	public void loadAd() {
		if (listener != null)
			listener.onBannerLoaded(this);
	}

	public void destroy() {
		listener = null;
	}
}
