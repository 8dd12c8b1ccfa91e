/*
 * AdMgr calls this on every video close, passing whether the video was watched to the end.
 */
package com.engine;

/** Hears that a rewarded video ended, watched to the end or not. */
public interface VideoAdListener {
	void onVideoAdCompleted(boolean finished);
}
