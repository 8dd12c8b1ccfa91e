/*
 * Holds the app's config as Properties. SetPackageName loads the last saved copy at once, then
 * fetches a new copy on a background thread, saves it and swaps it in. GetCfgValue returns empty
 * for a missing key, so callers treat empty as unset. Request builds its address from manifest
 * meta-data plus a path, and SerialNum also uses it for gift codes.
 */
package com.garvivik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.engine.WDKernel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The maker's config for this app, fetched from the maker's server that the manifest's meta-data
 * "ad_server" names; the last one fetched is kept for the next start. It is lines of key=value,
 * the games promoted as gameN=name|link.
 */
public class Ad {
	private static Context sContext;
	private static Properties sCfg = new Properties();

	public static void SetPackageName(Context context) {
		sContext = context.getApplicationContext();
		final SharedPreferences sp = sContext.getSharedPreferences("ad", Context.MODE_PRIVATE);
		// Loading the saved copy makes the config usable at once, before the network answers or
		// when it never does.
		load(sp.getString("cfg", ""));
		new Thread(new Runnable() {
			@Override
			public void run() {
				String cfg = Request("config");
				if (cfg != null) {
					sp.edit().putString("cfg", cfg).commit();
					load(cfg);
				}
			}
		}).start();
	}

	private static void load(String text) {
		Properties cfg = new Properties();
		try {
			cfg.load(new StringReader(text));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Even after a parse error, whatever lines were read before it are swapped in.
		sCfg = cfg;
	}

	/** GETs a path of the maker's server: its answer, or null when there is none. */
	static String Request(String path) {
		try {
			String server = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("ad_server");
			// No separator is added between the two parts, so ad_server must end where the path
			// begins.
			HttpURLConnection uc = (HttpURLConnection) new URL(server + path).openConnection();
			uc.setConnectTimeout(5000);
			uc.setReadTimeout(5000);
			// An HTTP error status throws here, so the method returns null.
			InputStream in = uc.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static long GetVersionTime() {
		String time = GetCfgValue("version_time");
		return time.length() == 0 ? 0 : Long.parseLong(time);
	}

	public static String GetCfgValue(String key) {
		return sCfg.getProperty(key, "");
	}

	/** The games promoted, each a name and a link, this app left out. */
	public static List<String[]> Games() {
		List<String[]> games = new ArrayList<String[]>();
		// Numbering starts at 1 and stops at the first missing key; for example, game1, game2 and
		// game4 yield only the first two.
		for (int i = 1; GetCfgValue("game" + i).length() > 0; i++) {
			// The limit of 2 keeps any later | as part of the link.
			String[] game = GetCfgValue("game" + i).split("\\|", 2);
			// Skips the entry whose link ends with this app's own package id.
			if (!game[1].endsWith("id=" + sContext.getPackageName())) {
				games.add(game);
			}
		}
		return games;
	}

	/** The quit dialog, with a game to promote. */
	public static void ShowQuitAd(final Activity activity) {
		// The dialog always offers the first promoted game.
		final String[] game = Games().get(0);
		boolean bChina = WDKernel.getCurrentLanguage().equals("zh");
		new AlertDialog.Builder(activity).setMessage(bChina ? "是否确定要退出?" : "exit?")
				.setPositiveButton(bChina ? "退出" : "Quit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				})
				.setNeutralButton(game[0], new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						WDKernel.ShowLink(game[1]);
					}
				}).setNegativeButton(bChina ? "取消" : "Cancel", null).show();
	}
}
