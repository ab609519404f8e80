/*
 * Runs one shared full-screen interstitial ad. createMopubFull must be called first, because it
 * stores the Activity and picks the phone or tablet ad unit ids that showad uses. showad destroys
 * any earlier interstitial, then builds and loads a new one on the UI thread, with this object as
 * its listener. onInterstitialLoaded shows the ad once it is ready. Two flags gate showad:
 * isResumed ignores repeat calls for about 300 ms, and isHowAd blocks new loads from the moment an
 * ad is shown until 300 ms after it is dismissed.
 */
package com.zalranex.android_magicslushy.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;

import com.make.framework.app.base.BaseApplication;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.wiyun.engine.nodes.Director;

public class MoPubViewFull implements MoPubInterstitial.InterstitialAdListener{
	protected MoPubInterstitial mInterstitial;
	protected String id;
	protected String crossId;  
	protected Context context;
	/**
	 * Set true in onInterstitialShown and cleared 300 ms after onInterstitialDismissed; while it
	 * is true, showad does nothing.
	 */
	protected boolean isHowAd=false;
	/**
	 * Debounce flag: showad sets it and a worker thread clears it 300 ms later, so a second call
	 * inside that window is ignored.
	 */
	protected boolean isResumed=false;
	private static  MoPubViewFull mopubFull=new MoPubViewFull();
	private MoPubViewFull(){
	}
	public static MoPubViewFull getInstance(){
		return mopubFull;
	}
	/**
	 * Both the ad id and the cross id follow isTablet, so a large or extra-large screen gets the
	 * tablet pair.
	 */
	public void createMopubFull(Activity ac,String phoneAdid,String tabletAdid,String crossPhone,String crossTable){
		this.context=ac;
		if(isTablet(ac)){
			id=tabletAdid;
			crossId=crossTable;
			
		}else{
			id=phoneAdid;
			crossId=crossPhone;
		}
	}
	/**
	 * A type of 0 loads the ad unit in id; any other value loads the one in crossId.
	 */
	public void showad(final int type){
		if(!isHowAd){
			if(!isResumed){
				System.out.println("fullonLoad");
				isResumed=true;
				new Thread(){
					public void run(){
						try {
							sleep(300l);
						} catch (InterruptedException e) {
						}
						isResumed=false;			
					}
				}.start();
				((Activity) Director.getInstance().getContext()).runOnUiThread(new Runnable(){
					public void run(){
						// The old interstitial is destroyed before it is replaced, so at most one
						// is held at a time.
						if (mInterstitial != null) {
							mInterstitial.destroy();
							mInterstitial=null;
						}
						if(type==0){
							mInterstitial=new MoPubInterstitial((Activity) context,id); 
						}else{
							mInterstitial=new MoPubInterstitial((Activity) context,crossId);
						}

						mInterstitial.setInterstitialAdListener(MoPubViewFull.this);
						mInterstitial.load();
					}
				});
			}
		}
	}
	public void destroy(){
		if (mInterstitial != null) {
			mInterstitial.destroy();
			mInterstitial=null;
		}
	}
	public MoPubInterstitial getMopubInterstitial(){
		return mInterstitial;
	}
	@Override
	public void onInterstitialClicked(MoPubInterstitial arg0) {
	}
	@Override
	public void onInterstitialDismissed(MoPubInterstitial arg0) {
		if(BaseApplication.DEBUG_INFO)
			Log.w("MoPubViewFull","onInterstitialDismissed");
		// The Handler posts to the looper of the thread that delivers this callback, and isHowAd
		// is cleared after 300 ms.
		Handler handler=new Handler();
		handler.postDelayed(new Runnable(){
			public void run(){
				isHowAd=false;
			}
		},300l);
		
	}
	@Override
	public void onInterstitialFailed(MoPubInterstitial arg0, MoPubErrorCode errorCode) {
		if(BaseApplication.DEBUG_INFO)
			Log.e("MoPubViewFull","onInterstitialFailed"+errorCode);
	}
	@Override
	public void onInterstitialLoaded(MoPubInterstitial arg0) {
		if(BaseApplication.DEBUG_INFO)
		Log.w("MoPubViewFull","onInterstitialLoaded:"+arg0);
		// This checks the current field rather than arg0, so it shows whatever interstitial showad
		// created last, provided that one reports ready.
		if (mInterstitial != null && mInterstitial.isReady()) {
			((Activity) context).runOnUiThread(new Runnable(){
				public void run(){
					mInterstitial.show();
				}
			});
			
		}
	}
	@Override
	public void onInterstitialShown(MoPubInterstitial arg0) {
		if(BaseApplication.DEBUG_INFO)
			Log.w("MoPubViewFull","onInterstitialShown");
		isHowAd=true;
	}

	/**
	 * Masks the size bits out of screenLayout. LARGE or XLARGE returns true, and SMALL or NORMAL
	 * returns false, because the size constants rise in that order.
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

}
