/*
 * Manages one shared banner ad pinned to the bottom of the Activity. createad builds the
 * MoPubView, chooses the phone or tablet ad unit, height and Amazon banner size, and adds the view
 * over the existing content. showAd and hideAd change the banner on the UI thread, and showAd
 * hides it instead when InAppBilling.isShowADs returns false. Each time a banner loads,
 * onBannerLoaded writes BaseApplication.AD_HEIGHT from the screen density and asks
 * AdSpritePositionManager to reposition the game nodes registered through
 * addNeedChangePositionSprite.
 */
package com.zalranex.android_magicslushy.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.amazon.device.ads.AdSize;
import com.make.framework.Ad.AdSpritePositionManager;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.mopub.mobileads.AmazonAdBanner;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.wiyun.engine.nodes.Node;

import java.util.HashMap;
import java.util.Map;

public class MoPubViewManager implements MoPubView.BannerAdListener {  
	private MoPubView moPubView;
	private Activity act;
	private FrameLayout.LayoutParams layoutParams;
	/**
	 * The shared position manager; the add, remove and update methods below just forward to it.
	 */
	private AdSpritePositionManager positionManager=AdSpritePositionManager.getInstance();
	private static MoPubViewManager mopview=new MoPubViewManager();
	private MoPubViewManager(){		
	}
	public static MoPubViewManager getInstance(){
		return mopview;
	}
	/**
	 * Must run before showAd or hideAd, which do nothing while moPubView is null. The ad unit, the
	 * Amazon size and the banner height all use MoPubViewFull.isTablet.
	 */
	public void createad(Activity ac,String phoneAdid,String tabletAdid){
		String id=phoneAdid;
		if(MoPubViewFull.isTablet(ac)){
			id=tabletAdid;
			
		}
		this.act=ac;
		moPubView=new MoPubView(ac);
		moPubView.setAdUnitId(id); 
		moPubView.setBannerAdListener(this);
		
		DisplayMetrics dm=ac.getResources().getDisplayMetrics();
		Log.i("DisplayMetrics", "DisplayMetrics  dpi = " + dm.densityDpi);
		// The height is in dp, 50 on phones and 90 on tablets, and is scaled by density. For
		// example, a phone with density 2.0 gets a banner 100 px tall.
		float height=50;
		if(MoPubViewFull.isTablet(ac)){
			height=90;
		}
		// The banner spans the full width and sits at bottom center.
		layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,(int)(dm.density*height),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// These local extras give the Amazon banner a size that matches the phone or tablet height
		// chosen above.
		Map<String,Object> localExtras=new HashMap<String,Object>();
		if(MoPubViewFull.isTablet(ac)){
			localExtras.put(AmazonAdBanner.STR_ADSIZE, AdSize.SIZE_600x90);
		}else{
			localExtras.put(AmazonAdBanner.STR_ADSIZE, AdSize.SIZE_300x50);
		}
		moPubView.setLocalExtras(localExtras);
		// addContentView layers the banner on top of the content the Activity already shows.
		ac.addContentView(moPubView,layoutParams);
	}
	/**
	 * Each call with ads enabled runs loadAd again before making the view visible.
	 */
	public void showAd(){
		if(moPubView!=null){
			if(InAppBilling.isShowADs()){
				act.runOnUiThread(new Runnable(){
					public void run(){
						moPubView.loadAd();
						moPubView.setVisibility(View.VISIBLE);
					}
				});	
			}else{
				// When ads are turned off, the existing banner is hidden rather than loaded.
				hideAd();
			}
		}		
	}
	public void hideAd(){
		if(moPubView!=null){
			act.runOnUiThread(new Runnable(){
				public void run(){
					moPubView.setVisibility(View.GONE);
				}
			});	
		}	
	}
	
	public void destroy(){
		if(moPubView!=null){
			moPubView.destroy();
		}
	}
	public void addNeedChangePositionSprite(Node node){
		positionManager.addAdSprite(node);
	}
	public void removeNeedChangePositionSprite(Node node){
		positionManager.removAdSprite(node);
	}

	public void updateAdSpritePosition() {
		positionManager.updateAdSpritePosition();
	}

	@Override
	public void onBannerClicked(MoPubView arg0) {
		if(BaseApplication.DEBUG_INFO)
			Log.w("MoPubViewManager", "onBannerClicked:"+arg0);
	}
	@Override
	public void onBannerCollapsed(MoPubView arg0) {
		if(BaseApplication.DEBUG_INFO)
			Log.w("MoPubViewManager", "onBannerCollapsed:"+arg0);
	}
	@Override
	public void onBannerExpanded(MoPubView arg0) {
		if(BaseApplication.DEBUG_INFO)
			Log.w("MoPubViewManager", "onBannerExpanded:"+arg0);
	}
	@Override
	public void onBannerFailed(MoPubView arg0, MoPubErrorCode arg1) {
		if(BaseApplication.DEBUG_INFO)
			Log.w("MoPubViewManager", "onBannerFailed:"+arg0+"       arg1:"+arg1);
	}
	@Override
	public void onBannerLoaded(MoPubView arg0) {
		// AD_HEIGHT falls as density rises: densityDpi 120 gives 90, 160 gives 80, 240 gives 75,
		// and 320 gives 50. Tablets add 10, so a 160 dpi tablet gets 90.
		DisplayMetrics dm = act.getResources().getDisplayMetrics();
		if(dm.densityDpi<160){
			BaseApplication.AD_HEIGHT= 90;
		}else if(dm.densityDpi<220){
			BaseApplication.AD_HEIGHT= 80;
		}else if(dm.densityDpi<250){
			BaseApplication.AD_HEIGHT= 75;
		}else{
			BaseApplication.AD_HEIGHT= 50;
		}
		if(MoPubViewFull.isTablet(act)){
			BaseApplication.AD_HEIGHT+=10;
		}
		// Runs only after AD_HEIGHT has been written for this load.
		positionManager.updateAdSpritePosition();
	}
}
