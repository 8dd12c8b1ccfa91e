package com.google.android.gms.games;

/** Stand-in for Play services (the sign-in service is not rebuilt): the local player, who has no picture. */
public class Player {
	public String getDisplayName() {
		// A fixed name, not the signed-in player's.
		return "Player";
	}

	public String getIconImageUrl() {
		return null;
	}
}
