package com.google.android.gms.common.api;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Play services (the sign-in service is not rebuilt): connecting signs in one local
 * player, whose scores and achievements are kept in memory.
 */
public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	public final Map<String, Long> scores = new HashMap<String, Long>();
	public final Set<String> unlocked = new HashSet<String>();
	public final Map<String, Integer> steps = new HashMap<String, Integer>();
	private final ConnectionCallbacks mCallbacks;
	private boolean mConnected;

	public GoogleApiClient(ConnectionCallbacks callbacks) {
		mCallbacks = callbacks;
	}

	public void connect() {
		mConnected = true;
		// Connects and calls onConnected on the spot; the real client connects asynchronously and
		// can fail.
		mCallbacks.onConnected(null);
	}

	public void disconnect() {
		mConnected = false;
	}

	public boolean isConnected() {
		return mConnected;
	}

	/** The screen where the player chooses to sign in. */
	public Intent getSignInIntent() {
		return new Intent("com.google.android.gms.games.SIGN_IN");
	}
}
