package com.google.android.gms.common;

/** Stand-in for Play services (the sign-in service is not rebuilt): the connection status codes. */
public class ConnectionResult {
	public static final int SUCCESS = 0;
}
