/*
 * Android entry activity that loads the native libraries, then fills in permissions, analytics,
 * share text and ad providers before running the superclass onCreate. Afterwards it posts message
 * 1 to its own handler. The handler builds the in-app product ID list and the billing key, then
 * starts Google Play billing. Billing setup therefore runs only after onCreate has returned.
 */
package com.garvivik.DeathRoad3;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.engine.AccInfo;
import com.engine.AdColonyVideo;
import com.engine.Admob;
import com.engine.AdmobBanner;
import com.engine.AdmobVideo;
import com.engine.AppLovin;
import com.engine.AppLovinVideo;
import com.engine.GooglePayActive;
import com.engine.UnityVideo;
import com.engine.VungleVideo;
import com.engine.permission.Permission;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class Main extends GooglePayActive {

	private FirebaseAnalytics mFirebaseAnalytics;

	AccInfo acc = null;
	
	static {
        // A failed fmod load is only printed, so startup continues without it. A failure loading
        // game is not caught, so class initialization fails.
        try {
			System.loadLibrary("fmod");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
        System.loadLibrary("game");
    }
	
	/**
	 * Hooks the superclass queries: Facebook support off, publish platform reported as googleplay.
	 */
	@Override
    protected boolean IsSupportFacebook(){
        return false;
    }

    @Override
    protected String GetPublishPlatformStr() {
        return "googleplay";
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All seven permissions go to Permission.Request as one group inside the outer array.
		String[] OtherPermission = new String[]{
				"android.permission.WAKE_LOCK",
				"android.permission.WRITE_EXTERNAL_STORAGE",
				"android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.INTERNET",
				"android.permission.ACCESS_NETWORK_STATE",
				"android.permission.ACCESS_WIFI_STATE",
				"android.permission.READ_PHONE_STATE"
		};

		Permission.Request(this, new String[][]{OtherPermission});

		acc = new AccInfo(this);
		
		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		
		mWDKernel.strShareApp = "I'm playing #Death Road3 : Desperate Racing#, com and join me!";
		mWDKernel.strShareAppZh = "我正在玩#死亡公路3:绝命狂飙#， 快来和我一起玩吧！";
		
		// A limit of 1000 views per day effectively leaves rewarded video uncapped.
		mWDKernel.admgr.videotimes_daylimit = 1000;

		// Every ad object gets admgr and this activity: one banner, two full-screen providers and
		// five video providers.
		mWDKernel.admgr.AddBannerAd(new AdmobBanner("YOUR_ADMOB_BANNER_UNIT_ID", mWDKernel.admgr, this));
		mWDKernel.admgr.AddFullAd(new Admob("YOUR_ADMOB_INTERSTITIAL_UNIT_ID", mWDKernel.admgr, this));
		mWDKernel.admgr.AddFullAd(new AppLovin(mWDKernel.admgr, this));
		mWDKernel.admgr.AddVideoAd(new UnityVideo("YOUR_UNITY_GAME_ID", mWDKernel.admgr, this));
		mWDKernel.admgr.AddVideoAd(new AdColonyVideo("YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID", mWDKernel.admgr, this));
		mWDKernel.admgr.AddVideoAd(new AdmobVideo("YOUR_ADMOB_REWARDED_UNIT_ID", mWDKernel.admgr, this));
		mWDKernel.admgr.AddVideoAd(new VungleVideo("YOUR_VUNGLE_APP_ID", "YOUR_VUNGLE_PLACEMENT_ID", mWDKernel.admgr, this));
		mWDKernel.admgr.AddVideoAd(new AppLovinVideo(mWDKernel.admgr, this));
		
		setPackageName();
	    
		// Everything above is assigned before the superclass onCreate runs.
		super.onCreate(savedInstanceState);

		// Queued on the handler, so billing setup runs in a later message, not inside onCreate.
		handler.sendEmptyMessage(1);
	}
	
	private Handler handler = new Handler(){

        public void handleMessage(android.os.Message msg) {
        	switch (msg.what) {
			case 1:
        		try{
        			// A new list is built on each message 1, so a repeat replaces the IDs rather
        			// than appending duplicates.
        			sku_list= new ArrayList<String>();
        	        sku_list.add("wedo1_deathroad3_400gems");
        	        sku_list.add("wedo1_deathroad3_1000gems");
        	        sku_list.add("wedo1_deathroad3_gems3000");
        	        sku_list.add("wedo1_deathroad3_7000gems");
        	        sku_list.add("wedo1_deathroad3_15000gems");
        	        sku_list.add("wedo1_deathroad3_30000gems");
        	        sku_list.add("wedo1_deathroad3_gift1");
        	        sku_list.add("wedo1_deathroad3_gift2");
        	        sku_list.add("wedo1_deathroad3_gift3");
        	        sku_list.add("wedo1_deathroad3_gift4");

        	        // sku_list and IabPublicKey are both set before initGooglePlay is called.
        	        IabPublicKey="YOUR_IAB_PUBLIC_KEY";
        	        
        	        
        	        initGooglePlay();
        		}catch (Exception e) {
        				Log.e("In-App Error", e.getMessage());
        		}
        	
            
        	
			break;
			default:
	            break;
			}
            
            // Every message, including unknown what values, is also passed to the base Handler.
            super.handleMessage(msg);
        };
    };
	
}
