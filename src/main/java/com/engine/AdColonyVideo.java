/*
 * A rewarded video whose unit joins the app id and the zone id with a slash.
 */
package com.engine;

import android.app.Activity;

/** An AdColony rewarded video. */
public class AdColonyVideo extends AdBase {
	public AdColonyVideo(String appId, String zoneId, AdMgr admgr, Activity activity) {
		super("AdColony", appId + "/" + zoneId, admgr, activity);
	}
}
