/*
 * A rewarded video whose unit joins the app id and the placement id with a slash.
 */
package com.engine;

import android.app.Activity;

/** A Vungle rewarded video. */
public class VungleVideo extends AdBase {
	public VungleVideo(String appId, String placementId, AdMgr admgr, Activity activity) {
		super("Vungle", appId + "/" + placementId, admgr, activity);
	}
}
