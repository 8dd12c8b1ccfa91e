/*
 * A rewarded video whose unit, as passed to AdBase, is the game id.
 */
package com.engine;

import android.app.Activity;

/** A Unity Ads rewarded video. */
public class UnityVideo extends AdBase {
	public UnityVideo(String gameId, AdMgr admgr, Activity activity) {
		super("Unity Ads", gameId, admgr, activity);
	}
}
