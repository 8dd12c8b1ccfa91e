package com.google.android.gms.common;

import android.content.Context;

/** Stand-in for Play services (the sign-in service is not rebuilt): the stand-in is always there. */
public class GooglePlayServicesUtil {
	public static int isGooglePlayServicesAvailable(Context context) {
		// The context is ignored; the real method checks what is installed on the device.
		return ConnectionResult.SUCCESS;
	}
}
