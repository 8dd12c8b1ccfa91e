package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;

/** Stand-in for Play services (the sign-in service is not rebuilt): the Games API. */
public final class Games {
	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final AchievementsApi Achievements = new AchievementsApi();
	public static final PlayersApi Players = new PlayersApi();
	public static final SnapshotsApi Snapshots = new SnapshotsApi();

	public static class AchievementsApi {
		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}

		/**
		 * Records the id at once and returns nothing; the real call returns a PendingResult.
		 */
		public void unlockImmediate(GoogleApiClient client, String id) {
			client.unlocked.add(id);
		}

		public void incrementImmediate(GoogleApiClient client, String id, int numSteps) {
			Integer done = client.steps.get(id);
			client.steps.put(id, (done == null ? 0 : done) + numSteps);
		}
	}

	public static class PlayersApi {
		public Player getCurrentPlayer(GoogleApiClient client) {
			return client.isConnected() ? new Player() : null;
		}
	}

	public static class SnapshotsApi {
		/**
		 * allowAdd and allowDelete are ignored; only the title and maxSnapshots go into the
		 * intent.
		 */
		public Intent getSelectSnapshotIntent(GoogleApiClient client, String title, boolean allowAdd,
				boolean allowDelete, int maxSnapshots) {
			return new Intent("com.google.android.gms.games.SHOW_SELECT_SNAPSHOT")
					.putExtra("title", title).putExtra("maxSnapshots", maxSnapshots);
		}
	}
}
