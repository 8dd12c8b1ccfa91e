/*
 * Adds one action to the sign-in helper: opening the Play Games saved-games picker, with adding
 * and deleting allowed, for up to mMaxSavedGames saves.
 */
package com.engine;

import android.app.Activity;

import com.gamehelp.GameHelper;
import com.google.android.gms.games.Games;

/** The Play Games helper with the saved-games screen. */
public class GoogleCloud extends GameHelper {
	static final int RC_SAVED_GAMES = 9009;
	private final int mMaxSavedGames;

	public GoogleCloud(Activity activity, int clientsToUse, int maxSavedGames) {
		super(activity, clientsToUse);
		mMaxSavedGames = maxSavedGames;
	}

	public void ShowSaveUI() {
		// Does nothing unless the snapshot client was requested and the player is signed in; the
		// picker's result comes back under RC_SAVED_GAMES.
		if ((mClients & CLIENT_SNAPSHOT) != 0 && isSignedIn()) {
			mActivity.startActivityForResult(Games.Snapshots.getSelectSnapshotIntent(getApiClient(),
					"Saved Games", true, true, mMaxSavedGames), RC_SAVED_GAMES);
		}
	}
}
