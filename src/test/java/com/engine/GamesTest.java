/*
 * Checks Play Games sign-in, leaderboards, achievements and their screens against the
 * GoogleApiClient in the stubs folder, which signs in when connected and keeps scores, unlocked
 * ids and step counts in public collections. Sign-in state follows the activity's lifecycle and
 * the result of the sign-in screen.
 */
package com.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class GamesTest extends GameTest {
	@Test
	public void signsInAtStartAndAsksAgainAfterSignOut() {
		assertTrue(WDKernel.IsLoginGoogle());
		assertEquals("Player", WDKernel.GetCurrentUserName());
		assertEquals("", WDKernel.GetCurrentUserImageURL());
		// Stopping the activity disconnects the client, so the player is signed out.
		controller.pause().stop();
		assertFalse(WDKernel.IsLoginGoogle());
		// With no sign-in, ShowAchievement starts the sign-in screen for a result instead of the
		// achievements list.
		WDKernel.ShowAchievement();
		idle();
		Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("com.google.android.gms.games.SIGN_IN", signIn.getAction());
		// A cancelled result leaves the player signed out; only RESULT_OK connects again.
		shadowOf(main).receiveResult(signIn, Activity.RESULT_CANCELED, null);
		assertFalse(WDKernel.IsLoginGoogle());
		shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, null);
		assertTrue(WDKernel.IsLoginGoogle());
	}

	@Test
	public void scoreGivesTheRankAndAchievementsReachTheService() {
		WDKernel.SyncLeaderboard("lb");
		idle();
		// Before any score is sent the loaded result has no score, which GetLeaderboard reports as
		// 0; after SubmitScore the rank read back is 1.
		assertEquals(0, WDKernel.GetLeaderboard("lb"));
		WDKernel.SubmitScore("lb", 1200);
		WDKernel.SyncLeaderboard("lb");
		idle();
		assertEquals(1, WDKernel.GetLeaderboard("lb"));

		WDKernel.UnLockAchievement("first_race");
		WDKernel.IncrementAchievement("100_races", 3);
		// The client is read from the private mGameHelp field so the test can check that the
		// unlock and the three steps reached it.
		GoogleApiClient client = ((GoogleCloud) ReflectionHelpers.getField(main.mWDKernel, "mGameHelp")).getApiClient();
		assertTrue(client.unlocked.contains("first_race"));
		assertEquals(3, (int) client.steps.get("100_races"));
	}

	@Test
	public void screensOpen() {
		WDKernel.ShowLeaderboard("");
		// An empty id opens all leaderboards with no leaderboardId extra; a non-empty id is passed
		// through as that extra.
		assertEquals(null, shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("leaderboardId"));
		WDKernel.ShowLeaderboard("lb");
		assertEquals("lb", shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("leaderboardId"));
		WDKernel.ShowCloudSaveUI();
		// The cloud-save screen is asked for with a limit of 5 snapshots.
		assertEquals(5, shadowOf(main).getNextStartedActivityForResult().intent.getIntExtra("maxSnapshots", 0));
	}
}
