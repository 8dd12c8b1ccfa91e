/*
 * Holds ads in three ordered lists and drives them for the game. startAd adds each banner's view,
 * hidden, to the layout, positions it and loads every ad. After that, the show methods pick the
 * first ready ad of each kind. Init must run before startAd, because startAd uses the layout and
 * the close callback uses the activity and the listener. Closing a video adds to a per-day count
 * kept in preferences and notifies the listener; showing a full-screen ad adds to fullAdShowTimes.
 */
package com.engine;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.garvivik.Ad;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps the game's ads, each kind in the order added: banners, full-screen ads and rewarded
 * videos, and shows them as the game asks.
 */
public class AdMgr {
	/**
	 * The daily cap on videos: isVideoAdReady turns false once videoTimes() reaches it, which is 5
	 * by default.
	 */
	public int videotimes_daylimit = 5;
	public int fullAdShowTimes = 0;
	private final List<AdBase> mBanners = new ArrayList<AdBase>();
	private final List<AdBase> mFullAds = new ArrayList<AdBase>();
	private final List<AdBase> mVideoAds = new ArrayList<AdBase>();
	private Activity mActivity;
	private RelativeLayout mLayout;
	private VideoAdListener mListener;
	private boolean mTop = false;
	/**
	 * 0 means left, 1 centre and 2 right; topAd treats any value other than 0 or 2 as centre.
	 */
	private int mHorizontal = 1;

	public void AddBannerAd(AdBase ad) {
		mBanners.add(ad);
	}

	public void AddFullAd(AdBase ad) {
		mFullAds.add(ad);
	}

	/**
	 * Inserting at index makes this ad be tried before the ads after it; index must lie in
	 * 0..size, or List.add throws.
	 */
	public void AddFullAd(AdBase ad, int index) {
		mFullAds.add(index, ad);
	}

	public void AddVideoAd(AdBase ad) {
		mVideoAds.add(ad);
	}

	public void Init(Activity activity, RelativeLayout layout, View glView, String analyKey,
			VideoAdListener listener, boolean needFirebase) {
		mActivity = activity;
		mLayout = layout;
		mListener = listener;
	}

	private List<AdBase> all() {
		List<AdBase> ads = new ArrayList<AdBase>(mBanners);
		ads.addAll(mFullAds);
		ads.addAll(mVideoAds);
		return ads;
	}

	private static AdBase firstReady(List<AdBase> ads) {
		for (AdBase ad : ads) {
			if (ad.isReady()) {
				return ad;
			}
		}
		return null;
	}

	private static AdBase showing(List<AdBase> ads) {
		for (AdBase ad : ads) {
			if (ad.isShowing()) {
				return ad;
			}
		}
		return null;
	}

	public void startAd() {
		for (AdBase ad : mBanners) {
			View banner = ad.getBannerView();
			banner.setVisibility(View.GONE);
			mLayout.addView(banner);
		}
		// Positions the banners with the last stored placement, which defaults to bottom centre.
		topAd(mTop, mHorizontal);
		for (AdBase ad : all()) {
			ad.load();
		}
	}

	public void showAd() {
		// Only the first banner that has loaded is shown; the others keep whatever visibility they
		// had. bringToFront raises it above the game's view in the RelativeLayout.
		AdBase ad = firstReady(mBanners);
		if (ad != null) {
			ad.getBannerView().setVisibility(View.VISIBLE);
			ad.getBannerView().bringToFront();
		}
	}

	public void hideAd() {
		for (AdBase ad : mBanners) {
			ad.getBannerView().setVisibility(View.GONE);
		}
	}

	/** Puts the banners at the top or bottom, and left (0), centre (1) or right (2). */
	public void topAd(boolean top, int horizontal) {
		mTop = top;
		mHorizontal = horizontal;
		for (AdBase ad : mBanners) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(top ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(horizontal == 0 ? RelativeLayout.ALIGN_PARENT_LEFT
					: horizontal == 2 ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.CENTER_HORIZONTAL);
			ad.getBannerView().setLayoutParams(params);
		}
	}

	public boolean isBannerReady() {
		return firstReady(mBanners) != null;
	}

	public boolean isBannerShowed() {
		for (AdBase ad : mBanners) {
			if (ad.getBannerView().getVisibility() == View.VISIBLE) {
				return true;
			}
		}
		return false;
	}

	public void showFullAd(boolean show) {
		AdBase ad = showing(mFullAds);
		if (!show) {
			if (ad != null) {
				ad.close();
			}
			return;
		}
		// A new ad is shown only when none is already showing, so repeated calls never stack
		// dialogs.
		if (ad == null && (ad = firstReady(mFullAds)) != null) {
			ad.show();
			fullAdShowTimes++;
		}
	}

	public boolean isFullAdShowing() {
		return showing(mFullAds) != null;
	}

	public int getFullAdIntervalSec() {
		return cfgInt("fullad_interval", 60);
	}

	public int getPrimateadAdIntervalSec() {
		return cfgInt("primatead_interval", 180);
	}

	private static int cfgInt(String key, int def) {
		String value = Ad.GetCfgValue(key);
		// A missing key reads as empty and falls back to def; for example, an unset
		// fullad_interval gives 60.
		return value.length() == 0 ? def : Integer.parseInt(value);
	}

	private SharedPreferences prefs() {
		return mActivity.getSharedPreferences("admgr", Context.MODE_PRIVATE);
	}

	private String today() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	/** The videos watched today. */
	private int videoTimes() {
		// Only while video_day equals today's yyyyMMdd is the stored count used, so after midnight
		// this returns 0 until the next close writes the new day.
		return today().equals(prefs().getString("video_day", "")) ? prefs().getInt("video_times", 0) : 0;
	}

	public boolean isVideoAdReady() {
		return firstReady(mVideoAds) != null && videoTimes() < videotimes_daylimit;
	}

	public void showVideoAd() {
		if (isVideoAdReady() && showing(mVideoAds) == null) {
			firstReady(mVideoAds).show();
		}
	}

	void onAdClosed(AdBase ad, boolean watched) {
		if (mVideoAds.contains(ad)) {
			// Every video close is counted, watched or not, and stamped with today's date; a count
			// left from yesterday therefore restarts at 1.
			prefs().edit().putString("video_day", today()).putInt("video_times", videoTimes() + 1).commit();
			mListener.onVideoAdCompleted(watched);
		}
	}

	public boolean isSelfAdReady() {
		AdBase ad = selfAd();
		return ad != null && ad.isReady();
	}

	public void showSelfAd() {
		if (isSelfAdReady() && !selfAd().isShowing()) {
			selfAd().show();
		}
	}

	private AdBase selfAd() {
		for (AdBase ad : mFullAds) {
			// The house ad is found by its type among the full-screen ads, so it must be added
			// with AddFullAd to be found here.
			if (ad instanceof Wedo1) {
				return ad;
			}
		}
		return null;
	}

	public void SendGoogleAnly(String name, String itemName) {
		Bundle params = new Bundle();
		params.putString("item_name", itemName);
		FirebaseAnalytics.getInstance(mActivity).logEvent(name, params);
	}

	public void OnBack() {
		// WDKernel is told only whether the house ad is ready.
		WDKernel.ShowQuitAd(isSelfAdReady());
	}

	public void OnHome() {
		showFullAd(false);
	}

	public void OnStart() {
	}

	public void OnStop() {
	}

	public void OnPause() {
	}

	public void OnResume() {
	}

	public void OnDestroy() {
		for (AdBase ad : all()) {
			ad.close();
		}
	}
}
