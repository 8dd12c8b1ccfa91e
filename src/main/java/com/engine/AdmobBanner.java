/*
 * A banner ad; AdMgr takes its view through AdBase.getBannerView.
 */
package com.engine;

import android.app.Activity;

/** An AdMob banner. */
public class AdmobBanner extends AdBase {
	public AdmobBanner(String unitId, AdMgr admgr, Activity activity) {
		super("AdMob", unitId, admgr, activity);
	}
}
