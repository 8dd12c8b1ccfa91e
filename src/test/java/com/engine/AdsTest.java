/*
 * Drives the ad paths through WDKernel's static calls on the Main that GameTest starts. It covers
 * the banner's show, hide and placement, full-screen ads (the house ad first, then a loaded AdMob
 * unit), rewarded video up to a daily cap, and the back-key quit dialog with the intervals read
 * from the served config. Work is posted to the main looper, so each call is followed by idle()
 * before anything is checked. Network ad screens come from AdService, whose dialog message is the
 * network name, a newline, then the unit.
 */
package com.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends GameTest {
	@Test
	public void bannerShowsHidesAndMoves() {
		assertTrue(WDKernel.IsBannerAdReady());
		assertFalse(WDKernel.IsBannerShowed());
		WDKernel.ShowAd();
		idle();
		assertTrue(WDKernel.IsBannerShowed());
		// After TopAd(true, 2) the banner strip must be aligned to the parent's top and right, and
		// no longer to its bottom.
		WDKernel.TopAd(true, 2);
		idle();
		// view(TextView.class) returns the first TextView among the layout's direct children,
		// which is the banner strip that AdService builds.
		int[] rules = ((RelativeLayout.LayoutParams) view(TextView.class).getLayoutParams()).getRules();
		assertTrue(rules[RelativeLayout.ALIGN_PARENT_TOP] != 0 && rules[RelativeLayout.ALIGN_PARENT_RIGHT] != 0);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		WDKernel.HideAd();
		idle();
		assertFalse(WDKernel.IsBannerShowed());
		// Once ads are disabled, ShowAd must leave the banner hidden.
		WDKernel.DisableAd();
		WDKernel.ShowAd();
		idle();
		assertFalse(WDKernel.IsBannerShowed());
	}

	@Test
	public void fullScreenAdShowsTheHouseAdFirstAndCloses() {
		WDKernel.ShowFullSceneAd();
		idle();
		assertTrue(WDKernel.IsFullScreenAdShowing());
		// Every full-screen show is counted, house ad or network ad, so the count goes from 1 here
		// to 2 after the AdMob show below.
		assertEquals(1, WDKernel.FullSceneAdShowTimes());
		assertEquals("Road Rush", message(dialog()));
		WDKernel.HideFullSceneAd();
		idle();
		assertFalse(WDKernel.IsFullScreenAdShowing());

		// AdService fills every load at once, so once this unit is added and loaded, the next
		// full-screen show uses it instead of the house ad.
		Admob admob = new Admob("unit-1", main.mWDKernel.admgr, main);
		main.mWDKernel.admgr.AddFullAd(admob, 0);
		admob.load();
		WDKernel.ShowFullSceneAd();
		idle();
		assertEquals("AdMob ad\nunit-1", message(dialog()));
		// A close-system-dialogs broadcast with reason "homekey" must end the full-screen ad that
		// is showing.
		main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		idle();
		assertFalse(WDKernel.IsFullScreenAdShowing());
		assertEquals(2, WDKernel.FullSceneAdShowTimes());
	}

	@Test
	public void videoRewardsTheGameUpToTheDayLimit() {
		// Setting the daily cap to 2 lets the loop reach it in two views.
		main.mWDKernel.admgr.videotimes_daylimit = 2;
		for (int i = 0; i < 2; i++) {
			assertTrue(WDKernel.IsVideoADReady());
			WDKernel.ShowVideoAD();
			idle();
			assertTrue(message(dialog()).startsWith("Unity Ads ad"));
			// Close dismisses the AdService dialog, whose dismiss listener reports the video as
			// watched; that must reach the engine as nativeOnVideoAdCompleted(true).
			click(AlertDialog.BUTTON_POSITIVE);
		}
		assertTrue(game().contains("nativeOnVideoAdCompleted(true)"));
		assertFalse(WDKernel.IsVideoADReady());
		WDKernel.ShowVideoAD();
		idle();
		// dialog() still returns the second video's dialog, already dismissed, so this shows that
		// no new video opened past the cap.
		assertFalse(dialog().isShowing());
	}

	@Test
	public void backKeyAsksToQuitWithAGameAndIntervalsComeFromTheConfig() {
		// The back key must be consumed (true) and open a quit dialog whose neutral button
		// promotes another game; its positive button finishes Main.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle();
		assertEquals("Road Rush", dialog().getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());

		assertEquals(45, WDKernel.getFullAdIntervalSec());
		assertEquals(120, WDKernel.getPrimateadAdIntervalSec());
		WDKernel.SendGoogleAnyMsg("level_end", "level 3");
		idle();
		// FirebaseAnalytics logs the event name and the Bundle's text under its own tag, so the
		// first log line shows both the name and item_name.
		assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("level_end Bundle[{item_name=level 3}]"));
	}
}
