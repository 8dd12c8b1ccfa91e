/*
 * Checks sharing, the installed-app check, alarms that raise a notification, and the device id.
 * Shares with no target package go through a chooser, so the share itself is read from its
 * EXTRA_INTENT; shares with a target package are aimed at that app directly. Alarms are read back
 * from the shadow AlarmManager, and a fresh Main is built to check what survives a restart.
 */
package com.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;

public class ShareTest extends GameTest {
	/**
	 * The game's Play Store page, which is expected at the end of the share texts.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=com.garvivik.DeathRoad3";

	@Test
	public void sharesCarryTheTextImageAndTarget() {
		WDKernel.ShowShareFromScore("1234");
		idle();
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("I'm playing Death Road3, I got new score :1234 , " + STORE, share.getStringExtra(Intent.EXTRA_TEXT));
		// The score share attaches an image whose file name is share.jpg.
		assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).getName().equals("share.jpg"));

		WDKernel.ShareAppFixTool("com.twitter.android", null);
		idle();
		share = started();
		assertEquals("com.twitter.android", share.getPackage());
		// A targeted share with no URL sends strShareApp as it stands.
		assertEquals(main.mWDKernel.strShareApp, share.getStringExtra(Intent.EXTRA_TEXT));
		main.mWDKernel.strShareApp = "I'm playing %1$s, %2$s";
		WDKernel.ShareAppFixToolUrl("com.facebook.katana", "https://x.io/dr3");
		idle();
		assertEquals("I'm playing Death Road3, " + STORE + " https://x.io/dr3", started().getStringExtra(Intent.EXTRA_TEXT));

		WDKernel.ShareApp("", "Join me ", "https://x.io");
		idle();
		share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals("Join me https://x.io", share.getStringExtra(Intent.EXTRA_TEXT));

		assertFalse(WDKernel.HasApp("com.twitter.android"));
		install("com.twitter.android");
		assertTrue(WDKernel.HasApp("com.twitter.android"));
	}

	@Test
	public void alarmRingsWithANotificationThatOpensTheGame() throws Exception {
		AlarmManager am = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		// Start-up has already scheduled one alarm.
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());
		// SetAlarmTime(3, 60) sets an alarm 60 s (60000 ms) ahead, checked within 5 s; when it
		// fires, a notification with id 3 appears whose content intent opens Main.
		WDKernel.SetAlarmTime(3, 60);
		idle();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		assertTrue(Math.abs(alarm.getTriggerAtMs() - System.currentTimeMillis() - 60000) < 5000);
		alarm.operation.send();
		idle();
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent open = shadowOf(shadowOf(nm).getNotification(3).contentIntent).getSavedIntent();
		assertEquals("com.garvivik.DeathRoad3.Main", open.getComponent().getClassName());

		WDKernel.SetAlarmTime(4, 600);
		idle();
		controller.pause().stop().destroy();
		shadowOf(am).getScheduledAlarms().clear();
		Robolectric.buildActivity(com.garvivik.DeathRoad3.Main.class).setup();
		// After alarm 4 is set, Main is destroyed and every alarm is cleared, a fresh Main
		// schedules two again: the one from start-up and the pending alarm 4.
		assertEquals(2, shadowOf(am).getScheduledAlarms().size());
	}

	@Test
	public void deviceIdIsMadeOnceAndKept() {
		String id = WDKernel.GetUUID();
		// 36 characters is the usual text form of a UUID; the same id must come back on later
		// calls and from a new Main.
		assertEquals(36, id.length());
		assertEquals(id, WDKernel.GetUUID());
		Robolectric.buildActivity(com.garvivik.DeathRoad3.Main.class).setup();
		assertEquals(id, WDKernel.GetUUID());
	}
}
