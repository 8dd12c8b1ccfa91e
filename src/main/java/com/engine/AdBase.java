/*
 * Wraps one ad unit of one network. load() asks the ad service for the ad, and onLoaded marks it
 * ready. show() uses up that readiness and keeps the dialog the service returns. onClosed clears
 * the dialog, tells AdMgr and starts loading the next ad.
 */
package com.engine;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.stub.AdService;

/** One ad of one network; AdMgr holds it as a banner, a full-screen ad or a video. */
public abstract class AdBase implements AdService.Listener {
	protected final String mNetwork;
	protected final String mUnit;
	protected final AdMgr mAdMgr;
	protected final Activity mActivity;
	protected Dialog mDialog;
	private View mBanner;
	/**
	 * Only onLoaded sets this, and both load() and show() clear it, so each successful load allows
	 * one show.
	 */
	private boolean mReady;

	protected AdBase(String network, String unit, AdMgr admgr, Activity activity) {
		mNetwork = network;
		mUnit = unit;
		mAdMgr = admgr;
		mActivity = activity;
	}

	void load() {
		mReady = false;
		AdService.load(mNetwork, mUnit, this);
	}

	boolean isReady() {
		return mReady;
	}

	void show() {
		mReady = false;
		mDialog = AdService.show(mActivity, mNetwork, mUnit, this);
	}

	View getBannerView() {
		// The view is made once and then cached, so later calls return the same view as long as
		// the first one was not null.
		if (mBanner == null) {
			mBanner = AdService.banner(mActivity, mNetwork);
		}
		return mBanner;
	}

	boolean isShowing() {
		return mDialog != null && mDialog.isShowing();
	}

	void close() {
		if (isShowing()) {
			mDialog.dismiss();
		}
	}

	@Override
	public void onLoaded() {
		mReady = true;
	}

	/** The ad was closed: a video was watched to the end or not; the next one loads. */
	@Override
	public void onClosed(boolean watched) {
		mDialog = null;
		mAdMgr.onAdClosed(this, watched);
		load();
	}
}
