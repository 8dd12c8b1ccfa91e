package com.google.android.gms.common.api;

/** Stand-in for Play services (the sign-in service is not rebuilt): hears a call's result. */
public interface ResultCallback<R> {
	void onResult(R result);
}
