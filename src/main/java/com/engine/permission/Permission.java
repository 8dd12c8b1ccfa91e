/*
 * Collects every permission in the groups that is not yet granted and asks for all of them in one
 * request with code 100. If everything is already granted, nothing is asked. The answer arrives in
 * the activity's onRequestPermissionsResult.
 */
package com.engine.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** Asks at run time, in one request, for each listed permission not yet granted. */
public class Permission {
	static final int REQUEST_CODE = 100;

	public static void Request(Activity activity, String[][] groups) {
		List<String> missing = new ArrayList<String>();
		for (String[] group : groups) {
			for (String p : group) {
				if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
					missing.add(p);
				}
			}
		}
		if (!missing.isEmpty()) {
			activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
		}
	}
}
