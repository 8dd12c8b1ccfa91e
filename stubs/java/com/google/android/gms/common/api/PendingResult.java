package com.google.android.gms.common.api;

/** Stand-in for Play services (the sign-in service is not rebuilt): a result the stand-in has at once. */
public class PendingResult<R> {
	private final R mResult;

	public PendingResult(R result) {
		mResult = result;
	}

	public void setResultCallback(ResultCallback<R> callback) {
		// Calls back at once on the caller's thread, not later as the real one does.
		callback.onResult(mResult);
	}
}
