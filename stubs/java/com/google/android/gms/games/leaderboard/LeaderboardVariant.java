package com.google.android.gms.games.leaderboard;

/** Stand-in for Play services (the sign-in service is not rebuilt): the leaderboard variants. */
public class LeaderboardVariant {
	public static final int TIME_SPAN_ALL_TIME = 2;
	public static final int COLLECTION_PUBLIC = 0;
}
