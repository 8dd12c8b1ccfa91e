/*
 * A full-screen ad built in the app instead of fetched. It is ready whenever the config lists a
 * game, and it shows the first game in a full-screen dialog whose Play button opens that game's
 * link. Any dismissal reports as closed and watched, which also triggers the empty load().
 */
package com.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.garvivik.Ad;

/** The house ad: a game that the maker's config promotes, full screen. */
public class Wedo1 extends AdBase {
	public Wedo1(AdMgr admgr, Activity activity) {
		super("Wedo1", "", admgr, activity);
	}

	/**
	 * There is nothing to fetch; readiness is read from the config on each call.
	 */
	@Override
	void load() {
	}

	@Override
	boolean isReady() {
		return !Ad.Games().isEmpty();
	}

	@Override
	void show() {
		final String[] game = Ad.Games().get(0);
		mDialog = new AlertDialog.Builder(mActivity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
				.setMessage(game[0])
				.setPositiveButton("Play", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						WDKernel.ShowLink(game[1]);
					}
				}).setNegativeButton("Close", null).create();
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				onClosed(true);
			}
		});
		mDialog.show();
	}
}
