package com.google.android.gms.games.leaderboard;

/** Stand-in for Play services (the sign-in service is not rebuilt): the one local player is first. */
public class LeaderboardScore {
	public long getRank() {
		return 1;
	}
}
