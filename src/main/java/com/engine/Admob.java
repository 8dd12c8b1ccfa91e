/*
 * A full-screen ad whose unit id is passed to AdBase unchanged.
 */
package com.engine;

import android.app.Activity;

/** An AdMob full-screen ad. */
public class Admob extends AdBase {
	public Admob(String unitId, AdMgr admgr, Activity activity) {
		super("AdMob", unitId, admgr, activity);
	}
}
