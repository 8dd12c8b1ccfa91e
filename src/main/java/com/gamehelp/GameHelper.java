/*
 * Wraps a GoogleApiClient; setup must run first, because it makes the client that every other
 * method uses. onStart connects and onStop disconnects. beginUserInitiatedSignIn opens the sign-in
 * screen, and its result, through onActivityResult, either connects again or reports failure.
 * onConnected reports success to the listener.
 */
package com.gamehelp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Signs the player in to Play Games: at start silently, when the player asks through the sign-in
 * screen, whose result finishes the sign-in.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks {
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	public static final int CLIENT_SNAPSHOT = 8;
	static final int RC_SIGN_IN = 9001;
	protected Activity mActivity;
	protected final int mClients;
	private GoogleApiClient mClient;
	private GameHelperListener mListener;

	public GameHelper(Activity activity, int clientsToUse) {
		mActivity = activity;
		mClients = clientsToUse;
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
		mClient = new GoogleApiClient(this);
	}

	public GoogleApiClient getApiClient() {
		return mClient;
	}

	public boolean isSignedIn() {
		return mClient.isConnected();
	}

	public void onStart(Activity activity) {
		// The activity is taken again here, so later sign-in screens start from the current one.
		mActivity = activity;
		mClient.connect();
	}

	public void onStop() {
		mClient.disconnect();
	}

	public void beginUserInitiatedSignIn() {
		mActivity.startActivityForResult(mClient.getSignInIntent(), RC_SIGN_IN);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes are ignored, so an activity can pass all of its results through this
		// method.
		if (requestCode == RC_SIGN_IN) {
			if (resultCode == Activity.RESULT_OK) {
				mClient.connect();
			} else {
				mListener.onSignInFailed();
			}
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		mListener.onSignInSucceeded();
	}
}
