/*
 * Keeps each alarm's due time in preferences, keyed by its id as a string, so the stored list
 * survives a reboot even though the scheduled alarms do not. SetAlarm stores and schedules an
 * alarm, and SetTimeAlarm reschedules future ones and drops past ones. ClearTimeAlarm cancels
 * every scheduled alarm but keeps their records. onReceive removes the fired alarm's record and
 * posts the notification.
 */
package com.engine;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * The game's alarms: each id rings once at the time kept for it, and a ringing alarm posts a
 * notification that opens the game. Alarms do not outlive a reboot, so the kept ones are set again
 * at each start.
 */
public class TimeAlarm extends BroadcastReceiver {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("timealarm", Context.MODE_PRIVATE);
	}

	private static PendingIntent pending(Context context, int id) {
		Intent it = new Intent(context, TimeAlarm.class).putExtra("id", id);
		// The id doubles as the request code, so each id has its own PendingIntent; setting the
		// same id again replaces its earlier alarm.
		return PendingIntent.getBroadcast(context, id, it, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private static AlarmManager alarms(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	public static void SetAlarm(Context context, int id, int seconds) {
		// 1000L keeps the product a long; for example, 3600 seconds gives now plus 3,600,000 ms.
		long at = System.currentTimeMillis() + seconds * 1000L;
		prefs(context).edit().putLong("" + id, at).commit();
		alarms(context).set(AlarmManager.RTC_WAKEUP, at, pending(context, id));
	}

	public static void ClearTimeAlarm(Context context) {
		for (String id : prefs(context).getAll().keySet()) {
			alarms(context).cancel(pending(context, Integer.parseInt(id)));
		}
	}

	public static void SetTimeAlarm(Context context) {
		for (String id : prefs(context).getAll().keySet()) {
			long at = prefs(context).getLong(id, 0);
			// Past-due ids are deleted instead of being fired late.
			if (at > System.currentTimeMillis()) {
				alarms(context).set(AlarmManager.RTC_WAKEUP, at, pending(context, Integer.parseInt(id)));
			} else {
				prefs(context).edit().remove(id).commit();
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int id = intent.getIntExtra("id", 0);
		// The record is removed before posting, so a later start won't schedule this alarm again.
		prefs(context).edit().remove("" + id).commit();
		boolean bChina = WDKernel.getCurrentLanguage().equals("zh");
		Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The notification id and the content request code both use the alarm id, so a repeat of
		// one id replaces its earlier notice.
		Notification n = new Notification.Builder(context).setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText(bChina ? "快回来继续游戏吧!" : "Come back and play!").setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT))
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, n);
	}
}
