/*
 * A full-screen ad that passes only a network and no unit id.
 */
package com.engine;

import android.app.Activity;

/** An AppLovin full-screen ad. */
public class AppLovin extends AdBase {
	public AppLovin(AdMgr admgr, Activity activity) {
		super("AppLovin", "", admgr, activity);
	}
}
