/*
 * A rewarded video that passes only its network and no unit id.
 */
package com.engine;

import android.app.Activity;

/** An AppLovin rewarded video. */
public class AppLovinVideo extends AdBase {
	public AppLovinVideo(AdMgr admgr, Activity activity) {
		super("AppLovin", "", admgr, activity);
	}
}
