/*
 * Checks the features that depend on the server MakerServer imitates: the served config and its
 * saved copy, the update offer and the APK download, the house ad and the more-games list, and
 * gift-code redemption. Codes are typed into the SerialNum dialog. The server's reply comes back
 * off the main thread and reaches the engine as nativeGetSerialResult text on System.err, so
 * awaitGame polls for that text rather than checking once.
 */
package com.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.ListView;

import com.garvivik.Ad;
import com.garvivik.SerialNum;
import com.garvivik.SerialResultListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MakerTest extends GameTest {
	@Test
	public void configIsServedAndKept() {
		assertEquals("2", WDKernel.GetCfgValue("update_version"));
		// A key the config lacks gives an empty string, not null.
		assertEquals("", WDKernel.GetCfgValue("no_such_key"));
		assertEquals(1765843200L, WDKernel.GetMoreGamesVersion());
		// The config is saved in the "ad" preferences under "cfg" as key=value text, so it is
		// still there without the server.
		assertTrue(main.getSharedPreferences("ad", Context.MODE_PRIVATE).getString("cfg", "").contains("update_version=2"));
	}

	@Test
	public void updateIsOfferedOnlyWhenNewerAndDownloads() {
		// With the installed versionCode at 2, the same as the served update_version, no offer
		// appears; at 1 the offer does.
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionCode = 2;
		WDKernel.CheckUpdate();
		idle();
		assertNull(dialog());
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionCode = 1;
		WDKernel.CheckUpdate();
		idle();
		assertEquals("There is new version, whether or not to update?", message(dialog()));
		// Accepting the offer first asks for WRITE_APK_PERMISSION; once that is granted the
		// download starts, its id is saved in the "downloadplato" preferences under "plato", and
		// its request points at the APK on the local server.
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(WDKernel.WRITE_APK_PERMISSION, shadowOf(main).getLastRequestedPermission().requestCode);
		main.onRequestPermissionsResult(WDKernel.WRITE_APK_PERMISSION, new String[0],
				new int[] { PackageManager.PERMISSION_GRANTED });
		DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals("http://localhost:18080/DeathRoad3.apk", shadowOf(shadowOf(dm).getRequest(
				main.getSharedPreferences("downloadplato", Context.MODE_PRIVATE).getLong("plato", -1))).getUri().toString());

		// The ad_server is pointed at a port that does not answer and update_version=1.2.0 is
		// saved; after SetPackageName, CheckUpdate must show no new dialog, so the latest one is
		// still the earlier offer.
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName())
				.applicationInfo.metaData.putString("ad_server", "http://localhost:1/");
		main.getSharedPreferences("ad", Context.MODE_PRIVATE).edit().putString("cfg", "update_version=1.2.0").commit();
		AlertDialog offered = dialog();
		Ad.SetPackageName(main);
		WDKernel.CheckUpdate();
		idle();
		assertSame(offered, dialog());
	}

	@Test
	public void houseAdAndMoreGamesPromoteTheOtherGames() {
		assertTrue(WDKernel.IsSelfAdReady());
		WDKernel.ShowSelfAd();
		idle();
		assertEquals("Road Rush", message(dialog()));
		// The house ad promotes Road Rush, and its positive button opens that game's market link.
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.example.roadrush", started().getDataString());

		WDKernel.ShowMoreGames();
		Intent more = started();
		assertEquals(EngineMoreGames.class.getName(), more.getComponent().getClassName());
		// EngineMoreGames is built from the intent ShowMoreGames started; its list holds two
		// games, and a click on position 1 opens the second game's Play Store web page.
		EngineMoreGames games = Robolectric.buildActivity(EngineMoreGames.class, more).setup().get();
		ListView list = (ListView) ((android.view.ViewGroup) games.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, list.getCount());
		list.performItemClick(null, 1, 1);
		idle();
		assertEquals("https://play.google.com/store/apps/details?id=com.example.skyrace", started().getDataString());
	}

	/**
	 * Opens the gift-code dialog, types the code into its EditText and presses OK.
	 */
	private void enterCode(String code) {
		WDKernel.ShowSerialNumUI();
		idle();
		((EditText) shadowOf(dialog()).getView()).setText(code);
		click(AlertDialog.BUTTON_POSITIVE);
	}

	/**
	 * Polls every 100 ms, at most 50 times, running the main looper each time so the posted reply
	 * is handled; on failure the message shows all the text captured so far.
	 */
	private void awaitGame(String told) throws InterruptedException {
		for (int i = 0; i < 50 && !game().contains(told); i++) {
			Thread.sleep(100);
			idle();
		}
		assertTrue(game(), game().contains(told));
	}

	@Test
	public void giftCodeIsRedeemedOnce() throws Exception {
		enterCode("GIFT2026");
		// The first redemption gives status 0 with payload gems:500; the second gives status 1
		// with an empty payload, so a code pays out only once.
		awaitGame("nativeGetSerialResult(GIFT2026, 0, gems:500)");
		enterCode("GIFT2026");
		awaitGame("nativeGetSerialResult(GIFT2026, 1, )");
		// A code of spaces only is never sent; a toast asks for a code.
		enterCode(" ");
		assertEquals("Please enter a gift code", ShadowToast.getTextOfLatestToast());

		// This listener rejects every code, and its OnResult throws, so reaching the "Invalid gift
		// code" toast shows the rejected code was never sent.
		new SerialNum(main, new SerialResultListener() {
			@Override
			public void OnResult(String serialNum, int resCode, byte[] resVal) {
				throw new AssertionError("an invalid code was sent");
			}

			@Override
			public boolean OnQueryCodeValid(String serialNum) {
				return false;
			}
		}, 1).Show();
		idle();
		((EditText) shadowOf(dialog()).getView()).setText("BAD");
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Invalid gift code", ShadowToast.getTextOfLatestToast());
	}
}
