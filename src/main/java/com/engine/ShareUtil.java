package com.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * Shares text, with an image where given. A text is a format: %1$s the app's name, %2$s its store
 * link, %3$s the score.
 */
public class ShareUtil {
	public static boolean hasApp(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static String fill(Activity activity, String format, String score) {
		// Arguments are positional. For example, the format "%1$s: %3$s pts %2$s" with score 120
		// gives the app's name, 120 and the store link. The fixtoolshare calls pass null as the
		// score, which %3$s prints as "null".
		return String.format(format, activity.getApplicationInfo().loadLabel(activity.getPackageManager()),
				"https://play.google.com/store/apps/details?id=" + activity.getPackageName(), score);
	}

	private static Intent send(String text, File file) {
		Intent it = new Intent(Intent.ACTION_SEND);
		it.setType(file == null ? "text/plain" : "image/*");
		it.putExtra(Intent.EXTRA_TEXT, text);
		if (file != null) {
			it.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		}
		return it;
	}

	public static void shareDirect(Activity activity, String file, String text) {
		File f = file == null || file.length() == 0 ? null : new File(file);
		// A null, empty or nonexistent path falls back to a text-only share.
		activity.startActivity(Intent.createChooser(send(text, f != null && f.exists() ? f : null), "Share"));
	}

	public static void share(Activity activity, String format, String msg, File file) {
		activity.startActivity(Intent.createChooser(send(fill(activity, format, msg), file), "Share"));
	}

	public static void fixtoolshare(String appPackage, Activity activity, String text, File file) {
		activity.startActivity(send(fill(activity, text, null), file).setPackage(appPackage));
	}

	public static void fixtoolshareurl(String appPackage, String url, Activity activity, String text, String title,
			File file) {
		activity.startActivity(send(fill(activity, text, null) + " " + url, file).setPackage(appPackage)
				.putExtra(Intent.EXTRA_SUBJECT, title));
	}
}
