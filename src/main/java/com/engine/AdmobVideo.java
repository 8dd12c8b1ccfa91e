/*
 * A rewarded video whose unit id is passed to AdBase as is.
 */
package com.engine;

import android.app.Activity;

/** An AdMob rewarded video. */
public class AdmobVideo extends AdBase {
	public AdmobVideo(String unitId, AdMgr admgr, Activity activity) {
		super("AdMob", unitId, admgr, activity);
	}
}
