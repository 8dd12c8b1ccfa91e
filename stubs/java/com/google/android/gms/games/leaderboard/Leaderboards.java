package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

/** Stand-in for Play services (the sign-in service is not rebuilt): leaderboards of the local player. */
public class Leaderboards {
	public interface LoadPlayerScoreResult {
		LeaderboardScore getScore();
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String id) {
		return getAllLeaderboardsIntent(client).putExtra("leaderboardId", id);
	}

	public void submitScore(GoogleApiClient client, String id, long score) {
		Long best = client.scores.get(id);
		client.scores.put(id, best == null ? score : Math.max(best, score));
	}

	/**
	 * timeSpan and collection are ignored; the result has a score only after submitScore for that
	 * id.
	 */
	public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(final GoogleApiClient client,
			final String id, int timeSpan, int collection) {
		return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
			@Override
			public LeaderboardScore getScore() {
				return client.scores.containsKey(id) ? new LeaderboardScore() : null;
			}
		});
	}
}
