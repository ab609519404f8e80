/*
 * Stand-in for the MoPub interstitial, with no network: load reports it loaded and ready; show
 * reports it shown, then dismissed (posted on the main Looper).
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {
	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final String adUnitId;
	private InterstitialAdListener listener;
	private boolean ready;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setInterstitialAdListener(InterstitialAdListener l) {
		listener = l;
	}

	/**
	 * Reports loaded at once on the calling thread, with no request; MoPub's interstitial fetches
	 * over the network and reports loaded or failed later.
	 */
	public void load() {
		ready = true;
		if (listener != null)
			listener.onInterstitialLoaded(this);
	}

	public boolean isReady() {
		return ready;
	}

	public boolean show() {
		if (!ready || listener == null)
			return false;
		ready = false;
		listener.onInterstitialShown(this);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onInterstitialDismissed(MoPubInterstitial.this);
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
		ready = false;
	}
}
