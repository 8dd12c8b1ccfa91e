/*
 * Bridges a game engine to Android by turning static calls for dialogs, links, sharing, ads,
 * alarms, mail and Play Games actions into Messages or Runnables that run later on a Handler's
 * thread. Every static method reaches the single instance through m_pSELF, so create must run
 * first. create stores the activity and layout, builds m_Handler, adds the loading spinner,
 * registers the home-key receiver, schedules alarms, starts a background network-time fetch and
 * sets up admgr and the Play Games helper. The activity forwards its lifecycle, key and result
 * callbacks to the matching methods here, which pass them on to admgr and mGameHelp. Queries such
 * as GetLeaderboard, IsLoginGoogle or GetDeviceMemory answer at once from cached state or system
 * files instead of posting.
 */
package com.engine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gamehelp.GameHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.garvivik.Ad;
import com.garvivik.SerialNum;
import com.garvivik.SerialResultListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 该类为内核文件,请谨慎修改,以免出现错误.
 */
public class WDKernel implements GameHelper.GameHelperListener,VideoAdListener {
	/**
	 * Base client flag for the Play Games helper; create ORs in GameHelper.CLIENT_SNAPSHOT when
	 * saved games are wanted.
	 */
	public static final int CLIENT_GAMES = 1;
	/**
	 * Message codes for m_Handler; each value from 1 to 18 selects one case in createHandler, and
	 * every sender packs its arguments into obj, arg1 or a Bundle exactly as that case reads them
	 * back.
	 */
	private static final int HANDLER_SHOW_DIALOG = 1;// 显示clsBox
	private static final int HANDLER_SHOW_URL = 2;// 显示URL
	private static final int HANDLER_STORE_OPEN = 3;
	private static final int HANDLE_SHARE_APP = 4;
	private static final int HANDLE_SHARE_MSG = 5;
	private static final int HANDLE_SHOW_TIPS = 6;
	private static final int HANDLE_SHOW_FULL_AD = 7;
	private static final int HANDLE_SHARE_FIXTOOL = 8;
	private static final int HANDLE_LOGIN_GOOGLE = 9;
	private static final int HANDLE_SHARE_FIXTOOL_URL = 10;
	private static final int HANDLE_SET_ALARM = 11;
	private static final int HANDLE_SEND_GOOGLEANALY = 12;
	private static final int HANDLE_START_ADMGR = 13;
	private static final int HANDLE_SHOW_RATE_DLG = 14;
	private static final int HANDLE_OPEN_SNS_URL = 15;
	private static final int HANDLE_MAIL_SENDTO = 16;
	private static final int HANDLE_SHOW_SELFAD = 17;
	private static final int HANDLE_SYNC_LEADERBOARD = 18;
	/**
	 * Read in create: when true, a Wedo1 full-screen ad is added to admgr, with 0 as the second
	 * argument, before admgr.Init runs, so it must be set before create.
	 */
	public boolean m_bNeedWedo1Ad = true;
	/**
	 * Assigned in create; every static entry point dereferences it, so none of them may be called
	 * before create.
	 */
	private static WDKernel m_pSELF = null;// 实例
	/**
	 * Posted by ShowQuitAd(true) so the quit ad is shown on adsHandler's thread.
	 */
	static final Runnable quitAD = new Runnable() {
		@Override
		public void run() {
			m_pSELF.showQuitAd();
		}
	};
	/**
	 * Posted by ShowQuitAd(false). The texts are Chinese when the language code is zh; the
	 * negative button finishes the activity, while the positive one only closes the dialog.
	 */
	static final Runnable quitAPP = new Runnable() {
		@Override
		public void run() {
			boolean bChina = false;
			if (getCurrentLanguage().equals("zh")) {
				bChina = true;
			}
			Dialog dialog = new AlertDialog.Builder(m_pSELF.m_pActivity)
					.setTitle("")
					.setMessage(bChina ? "是否确定要退出?" : "exit?")
					.setPositiveButton(bChina ? "取消" : "Cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							})
					.setNegativeButton(bChina ? "退出" : "Quit",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
									m_pSELF.m_pActivity.finish();
								}
							}).create();
			// Must come before show, because a window feature can only be requested before the
			// dialog's content is set.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
		}
	};
	/**
	 * Built in createHandler, so any method that sends to it needs create to have run.
	 */
	private Handler m_Handler;// 处理器
	private Activity m_pActivity=null;// 主窗口
	private RelativeLayout mLayout;
	private View mGLView;
	protected String mSelfAnalyKey = null;
	/**
	 * Ad manager shared by the lifecycle forwards, both handlers and the static ad queries; every
	 * use checks it for null except a few static queries.
	 */
	public AdMgr admgr = new AdMgr();
	/**
	 * Seconds-since-epoch string written by NetworkTimeRunnable; it stays empty until that fetch
	 * succeeds.
	 */
	private String mNetworkTimeString = "";
	InnerRecevier homeRecevier = null;
	/**
	 * Checked and then cleared in onStart, so one set flag yields at most one full-screen ad.
	 */
	private boolean needShowFullAd = false;
	/**
	 * Toggled by EnableAd and DisableAd. It gates ShowAd, ShowFullSceneAd and the onStart ad, but
	 * not HideAd, TopAd or HideFullSceneAd.
	 */
	private boolean enableAD = true;
	private boolean mbOverrideClass = false;

	public boolean IsOverride() {
		return mbOverrideClass;
	}

	/**
	 * Codes for adsHandler only. They reuse values of m_Handler codes without clashing because
	 * each handler has its own switch; TopAd uses a third code, 1.
	 */
	private static final int HANDLE_SHOW_ADVIEW = 3;
	private static final int HANDLE_HIDE_ADVIEW = 2;

	/**
	 * Built on the first showSerialNumUI call and reused after that.
	 */
	private SerialNum mSerialNum = null;
	private int mMaxNumberOfSavedGamesToShow = 0;

	/**
	 * Clears the existing alarms before setting them again, then sets alarm id 0 for 24 * 3600 =
	 * 86400 seconds.
	 */
	protected void InitailizeTimeAlarm() {
		TimeAlarm.ClearTimeAlarm(m_pActivity);
		TimeAlarm.SetTimeAlarm(m_pActivity);
		TimeAlarm.SetAlarm(m_pActivity, 0, 24 * 3600);
	}

	protected void onPause() {
		if (admgr != null) {
			admgr.OnPause();
		}
	}

	protected void onResume() {
		if (admgr != null) {
			admgr.OnResume();
		}
	}

	/**
	 * Undoes the receiver registration made in create before releasing the ad manager.
	 */
	public void onDestroy() {
		m_pActivity.unregisterReceiver(homeRecevier);
		if (admgr != null) {
			admgr.OnDestroy();
		}
	}

	/**
	 * Needs m_pSELF's activity, so it is only valid after create.
	 */
	public static boolean GooglePlayServicesIsEnable() {
		return (GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(m_pSELF.m_pActivity) == ConnectionResult.SUCCESS);
	}

	public static String getCurrentLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getCountry() {
		return Locale.getDefault().getCountry();
	}

	public void SetNetworkTimeDate(String sDate) {
		mNetworkTimeString = sDate;
	}

	public String GetNetworkTimeDate() {
		return mNetworkTimeString;
	}

	public static String getCurrentNetworkTime() {
		return m_pSELF.GetNetworkTimeDate();
	}

	/**
	 * Milliseconds since boot as a decimal string; 5000 ms gives "5000", and "0" is returned if
	 * the read throws.
	 */
	public static String getElapsedRealtime() {
		long t = 0;
		try {
			t = android.os.SystemClock.elapsedRealtime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t + "";
	}

	/**
	 * Starts EngineMoreGames directly instead of posting; a launch failure is printed and ignored.
	 */
	public static void ShowMoreGames() {
		try {
			Intent intent = new Intent();
			intent.setClass(m_pSELF.m_pActivity, EngineMoreGames.class);
			m_pSELF.m_pActivity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示clsMessageBox 对话框
	 * 
	 * @param title
	 *            标题
	 * @param message
	 *            内容
	 */
	public static void showMessageBox(String title, String message) {
		// Posted rather than shown directly, so a caller on another thread still gets the dialog
		// built on m_Handler's thread.
		Message msg = new Message();
		msg.what = HANDLER_SHOW_DIALOG;
		msg.obj = new DialogMessage(title, message);
		m_pSELF.m_Handler.sendMessage(msg);
	}

	/**
	 * 显示浏览器转向。
	 * 
	 * @param url
	 */
	public static void ShowLink(String url) {
		Message msg = new Message();
		msg.what = HANDLER_SHOW_URL;
		msg.obj = url;
		m_pSELF.m_Handler.sendMessage(msg);
	}

	// 显示对话框
	protected void showDialog(String caption, String text) {
		// The Ok listener does nothing on purpose; AlertDialog closes itself when a button is
		// pressed.
		Dialog dialog = new AlertDialog.Builder(m_pSELF.m_pActivity)
				.setTitle(caption)
				.setMessage(text)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).create();
		dialog.show();
	}

	/**
	 * Packs title, message and the target URL into one DialogMessage; the HANDLE_SHOW_RATE_DLG
	 * case unpacks all three.
	 */
	public static void ShowRateDlg(String title, String message, String strUrl) {
		Message msg = new Message();
		msg.what = HANDLE_SHOW_RATE_DLG;
		msg.obj = new DialogMessage(title, message, strUrl);
		m_pSELF.m_Handler.sendMessage(msg);
	}

	protected void showRateDlg(final String title, String message,
			final String strUrl) {
		// Ok opens strUrl and No only closes the dialog; any launch failure is swallowed, so the
		// dialog is still dismissed.
		Dialog dialog = new AlertDialog.Builder(m_pSELF.m_pActivity)
				.setTitle(title).setMessage(message)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						try {
							boolean isGooglePlay = false;
							Uri uri = Uri.parse(strUrl);
							Intent it = null;
							// For store links, the installed packages are scanned for the store
							// app and the intent is pinned to it. If that app is missing, or the
							// link is not a store link, a plain view intent lets the system choose
							// a handler.
							if (strUrl.startsWith("market://")
									|| strUrl
											.startsWith("https://play.google.com")) {
								List<PackageInfo> packs = m_pSELF.m_pActivity
										.getPackageManager()
										.getInstalledPackages(0);
								for (int i = 0; i < packs.size(); i++) {
									if (packs.get(i).packageName
											.equals("com.android.vending")) {
										it = new Intent(Intent.ACTION_VIEW, uri);
										it.setPackage("com.android.vending");
										isGooglePlay = true;
										break;
									}
								}
								if (!isGooglePlay) {
									uri = Uri.parse(strUrl);
									it = new Intent(Intent.ACTION_VIEW, uri);
								}
							} else {
								it = new Intent(Intent.ACTION_VIEW, uri);
							}
							// NEW_TASK is added to every variant before launching.
							it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							m_pSELF.m_pActivity.startActivity(it);
						} catch (Exception e) {

						}
						dialog.dismiss();
					}
				})
				.setNeutralButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				}).create();
		dialog.show();
	}

	public static void EnableAd() {
		m_pSELF.enableAD = true;
	}

	public static void DisableAd() {
		m_pSELF.enableAD = false;
	}

	public static void ShowAd() {
		// A disabled state drops the request entirely; nothing is queued for later.
		if (m_pSELF.enableAD) {
			Message msg = new Message();
			msg.what = HANDLE_SHOW_ADVIEW;
			m_pSELF.adsHandler.sendMessage(msg);
		}
	}

	public static void HideAd() {
		Message msg = new Message();
		msg.what = HANDLE_HIDE_ADVIEW;
		m_pSELF.adsHandler.sendMessage(msg);
	}

	/**
	 * bTop is encoded as arg1 0 for top and 1 for bottom; case 1 in adsHandler turns arg1 == 0
	 * back into true, and arg2 passes nHorizontal through unchanged.
	 */
	public static void TopAd(boolean bTop, int nHorizontal) {
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = bTop ? 0 : 1;
		msg.arg2 = nHorizontal;
		m_pSELF.adsHandler.sendMessage(msg);
	}

	/**
	 * Created when the instance is constructed and bound to that thread's Looper. It runs the ad
	 * messages and every Runnable posted by the static methods below.
	 */
	final Handler adsHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_SHOW_ADVIEW:
				admgr.showAd();
				break;
			case HANDLE_HIDE_ADVIEW:
				admgr.hideAd();
				break;
			case 1:
				admgr.topAd(msg.arg1 == 0, msg.arg2);
				break;
			}
		};
	};

	public static boolean IsBannerAdReady() {
		return m_pSELF.admgr.isBannerReady();
	}

	public static boolean IsBannerShowed() {
		return m_pSELF.admgr.isBannerShowed();
	}

	// 得到更多游戏的版本号
	public static long GetMoreGamesVersion() {
		return Ad.GetVersionTime();
	}

	// 得到更多游戏的键值
	public static String GetCfgValue(String key) {
		return Ad.GetCfgValue(key);
	}

	public static void CheckUpdate() {
		// Posted so the version check and its dialog run on adsHandler's thread.
		m_pSELF.adsHandler.post(new Runnable() {

			@Override
			public void run() {
				m_pSELF.checkUpdate();
			}
		});
	}

	public static void ShowSerialNumUI() {
		m_pSELF.adsHandler.post(new Runnable() {

			@Override
			public void run() {
				m_pSELF.showSerialNumUI();
			}
		});
	}

	/**
	 * Prompts only when the config holds a numeric update_version greater than the installed
	 * versionCode and a non-empty update_url. For example, "12" against versionCode 10 prompts,
	 * while "10" does not. A non-numeric value throws NumberFormatException, which is printed, and
	 * nothing is shown.
	 */
	protected void checkUpdate() {
		String version = GetCfgValue("update_version");
		if (version == null || version.length() == 0) {
			return;
		}
		try {
			int versionCode = Integer.parseInt(version);
			final PackageManager pm = m_pActivity.getPackageManager();
			final PackageInfo pi = pm.getPackageInfo(
					m_pActivity.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			if (pi.versionCode < versionCode) {
				final String updateUrl = GetCfgValue("update_url");
				if (updateUrl == null || updateUrl.length() == 0) {
					return;
				}
				boolean bChina = false;
				if (getCurrentLanguage().equals("zh")) {
					bChina = true;
				}

				Dialog dialog = new AlertDialog.Builder(m_pActivity)
						.setTitle("")
						.setMessage(
								bChina ? "检测到新版本,是否更新?"
										: "There is new version, whether or not to update?")
						.setPositiveButton(bChina ? "更新" : "Yes",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										try {
											Uri uri = Uri.parse(updateUrl);
											Intent intent = null;
											// An .apk URL is downloaded through loadUpdate. On API
											// 23 and later without storage permission, this branch
											// only requests it with code WRITE_APK_PERMISSION and
											// does not call loadUpdate.
											if (updateUrl.endsWith(".apk")) {
												if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
														&& m_pActivity
																.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
													m_pActivity
															.requestPermissions(
																	new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
																	WRITE_APK_PERMISSION);
												} else {
													loadUpdate();
												}
											} else {
												// Any other URL opens in a viewer, pinned to the
												// store app when it is a store link and that app is
												// installed.
												intent = new Intent(
														Intent.ACTION_VIEW, uri);
												if (updateUrl
														.startsWith("market://")
														|| updateUrl
																.startsWith("https://play.google.com")) {
													List<PackageInfo> packs = m_pActivity
															.getPackageManager()
															.getInstalledPackages(
																	0);
													for (int i = 0; i < packs
															.size(); i++) {
														if (packs
																.get(i).packageName
																.equals("com.android.vending")) {
															intent.setPackage("com.android.vending");
															break;
														}
													}
												}
												m_pActivity
														.startActivity(intent);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										dialog.dismiss();
									}
								})
						.setNegativeButton(bChina ? "取消" : "No",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								}).create();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The serial dialog reports results and checks codes through the EngineActive native
	 * callbacks; its version comes from nativeGetSerialVerion when it is first built.
	 */
	public void showSerialNumUI() {
		if (mSerialNum == null) {
			mSerialNum = new SerialNum(m_pActivity, new SerialResultListener() {

				@Override
				public void OnResult(String serialNum, int resCode,
						byte[] resVal) {
					EngineActive.nativeGetSerialResult(serialNum, resCode,
							resVal);
				}

				@Override
				public boolean OnQueryCodeValid(String serailNum) {
					return EngineActive.nativeQueryCodeValid(serailNum);
				}
			}, EngineActive.nativeGetSerialVerion());
		}
		if (mSerialNum != null) {
			mSerialNum.Show();
		}
	}

	/**
	 * Request code used by checkUpdate when asking for storage permission before an APK download.
	 */
	static final int WRITE_APK_PERMISSION = 1;

	/**
	 * Reads update_url again and does nothing unless it is non-empty and ends with .apk; every
	 * failure is only printed.
	 */
	public void loadUpdate() {
		try {
			final String updateUrl = GetCfgValue("update_url");
			if (updateUrl == null || updateUrl.length() == 0) {
				return;
			}
			try {
				if (updateUrl.endsWith(".apk")) {
					Uri uri = Uri.parse(updateUrl);
					DownloadManager dm = (DownloadManager) m_pActivity
							.getSystemService(Context.DOWNLOAD_SERVICE);
					DownloadManager.Request request = new DownloadManager.Request(
							uri);
					// substring(pos) keeps the slash, so a URL ending in /files/game.apk saves as
					// "/game.apk" in the public Downloads directory.
					int pos = updateUrl.lastIndexOf("/");
					request.setDestinationInExternalPublicDir(
							Environment.DIRECTORY_DOWNLOADS,
							updateUrl.substring(pos));
					request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					request.setMimeType("application/vnd.android.package-archive");
					request.allowScanningByMediaScanner();
					request.setVisibleInDownloadsUi(true);
					// The enqueue id is stored under key plato in private prefs downloadplato, so
					// the download can be looked up again by that id.
					long refernece = dm.enqueue(request);
					SharedPreferences sp = m_pActivity.getSharedPreferences(
							"downloadplato", Context.MODE_PRIVATE);
					sp.edit().putLong("plato", refernece).commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any failure is logged by its message only; the app keeps running.
	 */
	protected void showQuitAd() {
		try {
			Ad.ShowQuitAd(m_pActivity);
		} catch (Exception e) {
			Log.e("WEDO1 ERROR", e.getMessage());
		}
	}

	/**
	 * Both paths post to adsHandler, so the ad or the exit dialog is built on its thread.
	 */
	public static void ShowQuitAd(boolean showAd) {
		if (showAd) {
			m_pSELF.adsHandler.post(quitAD);
		} else {
			m_pSELF.adsHandler.post(quitAPP);
		}
	}

	public static boolean IsVideoADReady() {
		return m_pSELF.isVideoAdReady();
	}

	public static void ShowVideoAD() {
		m_pSELF.adsHandler.post(showVideoAdRunnable);
	}

	protected boolean isVideoAdReady() {
		return admgr.isVideoAdReady();
	}

	/**
	 * Checks admgr for null at run time, because the Runnable is static and may run after the
	 * manager has been released.
	 */
	static final Runnable showVideoAdRunnable = new Runnable() {
		@Override
		public void run() {
			if (m_pSELF.admgr != null) {
				m_pSELF.admgr.showVideoAd();
			}
		}
	};

	/**
	 * Static Runnables shared by ShowLoading and HideLoading, so repeated calls post the same
	 * object.
	 */
	final static Runnable showLoading = new Runnable() {
		@Override
		public void run() {
			m_pSELF._ShowLoading(true);
		}
	};

	final static Runnable hideLoading = new Runnable() {
		@Override
		public void run() {
			m_pSELF._ShowLoading(false);
		}
	};

	public static void ShowLoading() {
		m_pSELF.adsHandler.post(showLoading);
	}

	public static void HideLoading() {
		m_pSELF.adsHandler.post(hideLoading);
	}

	/**
	 * Static, created in create and added to the game layout, centered at 60 by 60 pixels; it
	 * stays hidden until ShowLoading.
	 */
	private static ProgressBar mProgressBar;

	/**
	 * bringToFront puts the spinner above sibling views that were added to the layout after it.
	 */
	private void _ShowLoading(boolean bShow) {
		if (bShow) {
			mProgressBar.setVisibility(View.VISIBLE);
			mProgressBar.bringToFront();
		} else {
			mProgressBar.setVisibility(View.GONE);
		}
	}

	protected void ShowStore() {
		Dialog dialog = new AlertDialog.Builder(m_pSELF.m_pActivity)
				.setTitle("Alert")
				.setMessage("Is not opening...")
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						}).create();
		dialog.show();
	}

	public static void ShowPayStore() {
		Message msg = new Message();
		msg.what = HANDLER_STORE_OPEN;
		m_pSELF.m_Handler.sendMessage(msg);
	}

	/**
	 * Parses only the first line of /proc/meminfo. For "MemTotal: 3882456 kB", splitting on
	 * whitespace gives the value at index 1, and dividing by 1024 turns kB into MB, giving 3791.
	 * An IOException leaves 0.
	 */
	public static long GetDeviceMemory() {
		String meminfoPath = "/proc/meminfo";
		long initial_memory = 0;
		try (FileReader fileReader = new FileReader(meminfoPath)) {
			BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
			String memoryLine = bufferedReader.readLine();
			String subMemoryLine = memoryLine.split("\\s+")[1];
			initial_memory = Integer.valueOf(subMemoryLine).intValue() / 1024;
			bufferedReader.close();
		} catch (IOException e) {
		}
		return initial_memory;
	}

	/**
	 * The two arguments travel as a String array {toolname, tex}, which the HANDLE_SHARE_FIXTOOL
	 * case unpacks by index.
	 */
	public static void ShareAppFixTool(String toolname, String tex) {
		Message msg = new Message();
		msg.what = HANDLE_SHARE_FIXTOOL;
		msg.obj = new String[] { toolname, tex };
		m_pSELF.m_Handler.sendMessage(msg);
	}

	/**
	 * The URL travels in the Bundle under strurl, while obj carries the tool name; shareFixToolUrl
	 * receives both.
	 */
	public static void ShareAppFixToolUrl(String toolname, String strurl) {
		Message msg = new Message();
		msg.what = HANDLE_SHARE_FIXTOOL_URL;
		msg.obj = toolname;
		Bundle bundle = new Bundle();
		bundle.putString("strurl", strurl);
		msg.setData(bundle);
		m_pSELF.m_Handler.sendMessage(msg);
	}

	/**
	 * The id and seconds travel as an int array in that order, which the HANDLE_SET_ALARM case
	 * reads by index.
	 */
	public static void SetAlarmTime(int id, int seconds) {
		int[] arr = { id, seconds };
		Message msg = new Message();
		msg.what = HANDLE_SET_ALARM;
		msg.obj = arr;
		m_pSELF.m_Handler.sendMessage(msg);
	}

	protected void settimealarm(int id, int seconds) {
		TimeAlarm.SetAlarm(m_pSELF.m_pActivity, id, seconds);
	}

	public static String GetPublishPlatform() {
		return m_pSELF.GetPublishPlatformStr();
	}

	public static boolean C2JIsSupportQQ() {
		return m_pSELF.IsSupportQQ();
	}

	public static void C2JLoginQQ() {
		m_pSELF.LoginQQ();
	}

	public static void C2JShareQQ() {
		m_pSELF.ShareQQ();
	}

	/**
	 * Overridable defaults: the platform string is googleplay, and the QQ features report
	 * unsupported with empty login and share.
	 */
	protected String GetPublishPlatformStr() {
		return "googleplay";
	}

	protected boolean IsSupportQQ() {
		return false;
	}

	public void ShareQQ() {

	}

	public void LoginQQ() {

	}

	public static void ShareApp(String lpFile, String lpText, String lpUrl) {
		String[] arr = { lpFile, lpText, lpUrl };
		Message msg = new Message();
		msg.what = HANDLE_SHARE_APP;
		msg.obj = arr;
		m_pSELF.m_Handler.sendMessage(msg);
	}

	public static void ShowShareFromScore(String msgStr) {
		Message msg = new Message();
		msg.what = HANDLE_SHARE_MSG;
		msg.obj = msgStr;
		m_pSELF.m_Handler.sendMessage(msg);
	}

	/**
	 * Text and URL are joined with no separator, so "Try it " and "u" become "Try it u".
	 */
	private void shareApp(String lpFile, String lpText, String lpUrl) {
		ShareUtil.shareDirect(m_pSELF.m_pActivity, lpFile, lpText + lpUrl);
	}

	/**
	 * Positional format templates handed to ShareUtil; a subclass may replace them before sharing.
	 */
	public String strShareApp = "I'm playing %1$s, %2$s";
	public String strShareAppZh = "一起来玩 %1$s, %2$s";
	public String strShareScore = "I'm playing %1$s, I got new score :%3$s , %2$s";

	private void showShareFromScore(String strMsg) {
		ShareUtil.share(m_pSELF.m_pActivity, strShareScore, strMsg,
				ShareFileUtil.getShareFileFromAsset(m_pSELF.m_pActivity,
						"share.jpg"));
	}

	/**
	 * A language code containing zh selects the Chinese template; a non-null tex overrides the
	 * template in either language.
	 */
	private void shareFixTool(String appname, String tex) {
		if (getCurrentLanguage().indexOf("zh") >= 0) {
			ShareUtil.fixtoolshare(appname, m_pSELF.m_pActivity,
					tex == null ? strShareAppZh : tex,
					ShareFileUtil.getShareFileFromAsset(m_pSELF.m_pActivity,
							"share.jpg"));
		} else {
			ShareUtil.fixtoolshare(appname, m_pSELF.m_pActivity,
					tex == null ? strShareApp : tex,
					ShareFileUtil.getShareFileFromAsset(m_pSELF.m_pActivity,
							"share.jpg"));
		}
	}

	/**
	 * Always uses the built-in template, chosen by language, with strurl passed separately and
	 * null as the fifth argument.
	 */
	private void shareFixToolUrl(String strappname, String strurl) {
		if (getCurrentLanguage().indexOf("zh") >= 0) {
			ShareUtil.fixtoolshareurl(strappname, strurl, m_pSELF.m_pActivity,
					strShareAppZh, null, ShareFileUtil.getShareFileFromAsset(
							m_pSELF.m_pActivity, "share.jpg"));
		} else {
			ShareUtil.fixtoolshareurl(strappname, strurl, m_pSELF.m_pActivity,
					strShareApp, null, ShareFileUtil.getShareFileFromAsset(
							m_pSELF.m_pActivity, "share.jpg"));
		}
	}

	public static boolean hasShareTool(String appname) {
		return ShareUtil.hasApp(m_pSELF.m_pActivity, appname);
	}

	public static void ShowTips(String msgStr, int showTime) {
		Message msg = new Message();
		msg.what = HANDLE_SHOW_TIPS;
		msg.obj = msgStr;
		msg.arg1 = showTime;
		m_pSELF.m_Handler.sendMessage(msg);
	}

	/**
	 * Skipped while the activity is finishing. showTime 0 gives a short toast; any other value
	 * gives a long one.
	 */
	private void showTips(String msg, int showTime) {
		if (!m_pSELF.m_pActivity.isFinishing()) {
			int i = 0;
			if (showTime == 0) {
				i = Toast.LENGTH_SHORT;
			} else {
				i = Toast.LENGTH_LONG;
			}
			Toast.makeText(m_pSELF.m_pActivity, msg, i).show();
		}
	}

	// 不显示有导航映
	protected void UnshowSystemUI() {
		// Hides the status and navigation bars with sticky immersive mode. It runs in create and
		// again in every onStart, so the flags are restored after returning to the app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			View decorView = m_pActivity.getWindow().getDecorView();
			int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN;
			decorView.setSystemUiVisibility(flags);
		}
	}

	/**
	 * Forwards start to the helper and admgr, reapplies fullscreen, then shows at most one pending
	 * full-screen ad.
	 */
	protected void onStart() {
		if (mGameHelp != null) {
			mGameHelp.onStart(m_pSELF.m_pActivity);
		}
		if (admgr != null) {
			admgr.OnStart();
		}
		UnshowSystemUI();
		if (needShowFullAd && enableAD) {
			EngineActive.ShowFullSceneAd();
		}
		needShowFullAd = false;
	}

	protected void onStop() {
		if (mGameHelp != null) {
			mGameHelp.onStop();
		}
		if (admgr != null) {
			admgr.OnStop();
		}
	}

	// 按下返回时的处理
	public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {
		// Handle the back button.
		if (KeyEvent.KEYCODE_BACK == pKeyCode) {
			if (admgr != null) {
				admgr.OnBack();
			}
			return true;
		}
		return false;
	}

	/**
	 * Must be called once from the activity before any static method. m_pSELF and m_Handler are
	 * set before anything can post. If the entry-class check fails, it returns before ad setup,
	 * the spinner, the receiver, the alarms and the network-time thread.
	 */
	protected void create(Activity pActivity, RelativeLayout layout,
			View glView, String analyKey, int MaxNumberOfSavedGamesToShow) {
		m_pSELF = this;
		m_pActivity = pActivity;
		mLayout = layout;
		mGLView = glView;
		mSelfAnalyKey = analyKey;
		mMaxNumberOfSavedGamesToShow = MaxNumberOfSavedGamesToShow;

		createHandler();

		// Check that the app entry class exists.
		String clsName = m_pActivity.getPackageName();
		try {
			// For package com.a.Game, it tries com.a.Game.Main and then com.a.Game.Game; if
			// neither exists, a toast explains the naming rule.
			Class.forName(clsName + ".Main");
		} catch (ClassNotFoundException e) {
			try {
				String[] arr = clsName.split("\\.");
				Class.forName(clsName + "." + arr[arr.length - 1]);
			} catch (ClassNotFoundException ex) {
				Toast.makeText(
						m_pActivity,
						"app入口类要命名为packname.Main 或 packname+packname最后一段名(如com.wedo1.ABC.ABC)",
						Toast.LENGTH_LONG).show();
				return;
			}
		}

		UnshowSystemUI();
		m_pActivity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		if (admgr != null) {
			// add Self ad
			if (m_bNeedWedo1Ad) {
				// The self ad must be added before Init so admgr knows it during setup.
				admgr.AddFullAd(new Wedo1(admgr, m_pActivity), 0);
			}
			admgr.Init(m_pActivity, mLayout, mGLView, mSelfAnalyKey, this,
					mNeedFirebaseAnalytics);
		}

		try {
			mProgressBar = new ProgressBar(m_pActivity);
			RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
					60, 60);
			progressParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			mProgressBar.setLayoutParams(progressParams);
			layout.addView(mProgressBar);
			mProgressBar.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		homeRecevier = new InnerRecevier();
		m_pActivity.registerReceiver(homeRecevier, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		InitailizeTimeAlarm();
		// The network-time fetch does network I/O, so it runs on its own thread.
		new Thread(new NetworkTimeRunnable()).start();
		// Ad start is posted, so it runs after create returns, on m_Handler's thread.
		Message msg = new Message();
		msg.what = HANDLE_START_ADMGR;
		m_Handler.sendMessage(msg);

		// The Play Games helper is built only when services report SUCCESS, mNeedGameHelp is true
		// and no helper exists yet; otherwise mGameHelp stays null and every game call below
		// becomes a no-op.
		if (GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(m_pSELF.m_pActivity) == ConnectionResult.SUCCESS) {
			// Create the Google Api Client with access to Games
			if (mGameHelp == null && mNeedGameHelp) {
				int clientsToUse = CLIENT_GAMES;
				if (mMaxNumberOfSavedGamesToShow > 0) {
					clientsToUse |= GameHelper.CLIENT_SNAPSHOT;
				}
				mGameHelp = new GoogleCloud(m_pActivity, clientsToUse,
						MaxNumberOfSavedGamesToShow);
				mGameHelp.setup(this);
			}
		}
	}

	private void createHandler() {
		// Runs on the thread that calls create; each case unpacks exactly the fields its sender
		// filled.
		m_Handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLER_SHOW_DIALOG:
					showDialog(((DialogMessage) msg.obj).title,
							((DialogMessage) msg.obj).message);
					break;
				case HANDLER_SHOW_URL:
					String strUrl = (String) msg.obj;
					try {
						Uri uri = Uri.parse(strUrl);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// The first attempt pins store links to the store app; if launching
						// throws, the catch retries with a plain view intent, and a second failure
						// is only printed.
						if (strUrl.startsWith("market://")
								|| strUrl.startsWith("https://play.google.com")) {
							List<PackageInfo> packs = m_pSELF.m_pActivity
									.getPackageManager().getInstalledPackages(0);
							for (int i = 0; i < packs.size(); i++) {
								if (packs.get(i).packageName
										.equals("com.android.vending")) {
									it.setPackage("com.android.vending");
									break;
								}
							}
						}
						m_pSELF.m_pActivity.startActivity(it);
					} catch (Exception e) {
						Uri st = Uri.parse(strUrl);
						Intent it = new Intent(Intent.ACTION_VIEW, st);
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							m_pSELF.m_pActivity.startActivity(it);
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
					break;
				case HANDLER_STORE_OPEN:
					ShowStore();
					break;
				case HANDLE_SHARE_APP:
					shareApp(((String[]) msg.obj)[0], ((String[]) msg.obj)[1],
							((String[]) msg.obj)[2]);
					break;
				case HANDLE_SHARE_MSG:
					showShareFromScore((String) msg.obj);
					break;
				case HANDLE_SHOW_TIPS:
					showTips((String) msg.obj, msg.arg1);
					break;
				// arg1 1 shows the full-screen ad and 0 hides it, matching ShowFullSceneAd and
				// HideFullSceneAd.
				case HANDLE_SHOW_FULL_AD:
					if (admgr != null) {
						admgr.showFullAd(msg.arg1 != 0);
					}
					break;
				case HANDLE_SHARE_FIXTOOL: {
					String[] param = (String[]) msg.obj;
					shareFixTool(param[0], param[1]);
				}
					break;
				case HANDLE_LOGIN_GOOGLE:
					SigneInGoogle();
					break;
				case HANDLE_SHARE_FIXTOOL_URL: {
					String strurl = msg.getData().getString("strurl");
					shareFixToolUrl((String) msg.obj, strurl);
					break;
				}
				case HANDLE_SET_ALARM: {
					settimealarm(((int[]) msg.obj)[0], ((int[]) msg.obj)[1]);
				}
					break;
				case HANDLE_SEND_GOOGLEANALY:
					if (admgr != null) {
						admgr.SendGoogleAnly(msg.getData().getString("name"),
								msg.getData().getString("item_name"));
					}
					break;
				case HANDLE_START_ADMGR:
					if (admgr != null) {
						admgr.startAd();
					}
					break;
				case HANDLE_SHOW_RATE_DLG:
					showRateDlg(((DialogMessage) msg.obj).title,
							((DialogMessage) msg.obj).message,
							((DialogMessage) msg.obj).url);
					break;
				case HANDLE_OPEN_SNS_URL:
					openSNSUrl(msg.arg1);
					break;
				case HANDLE_MAIL_SENDTO: {
					mailSendTo(m_pActivity, ((DialogMessage) msg.obj).url,
							((DialogMessage) msg.obj).title,
							((DialogMessage) msg.obj).message);
					break;
				}
				case HANDLE_SHOW_SELFAD:
					if (admgr != null) {
						admgr.showSelfAd();
					}
					break;
				case HANDLE_SYNC_LEADERBOARD:
					LoadLeaderboard((String) msg.obj);
					break;
				}
			}
		};
	}

	public static boolean IsSelfAdReady() {
		return m_pSELF.admgr.isSelfAdReady();
	}

	public static void ShowSelfAd() {
		Message msg = new Message();
		msg.what = HANDLE_SHOW_SELFAD;
		m_pSELF.m_Handler.sendMessage(msg);
	}

	/**
	 * Sends arg1 1 only while ads are enabled; HideFullSceneAd sends arg1 0 with no such check.
	 */
	public static void ShowFullSceneAd() {
		if (m_pSELF.enableAD) {
			Message msg = new Message();
			msg.what = HANDLE_SHOW_FULL_AD;
			msg.arg1 = 1;
			m_pSELF.m_Handler.sendMessage(msg);
		}
	}

	public static boolean IsFullScreenAdShowing() {
		return m_pSELF.admgr.isFullAdShowing();
	}

	public static void HideFullSceneAd() {
		Message msg = new Message();
		msg.what = HANDLE_SHOW_FULL_AD;
		msg.arg1 = 0;
		m_pSELF.m_Handler.sendMessage(msg);
	}

	public static int FullSceneAdShowTimes() {
		// Returns 0 when no ad manager exists.
		return m_pSELF.admgr != null ? m_pSELF.admgr.fullAdShowTimes : 0;
	}

	public static void ShowLeaderboard(String leaderboardId) {
		m_pSELF.OnLeaderboard(leaderboardId);
	}

	public static void ShowAchievement() {
		m_pSELF.OnAchievement();
	}

	public static void SubmitScore(String leaderboardId, int score) {
		m_pSELF.OnReportScore(leaderboardId, score);
	}

	public static void UnLockAchievement(String achievementId) {
		m_pSELF.OnUnLockAchievement(achievementId);
	}

	public static void IncrementAchievement(String achievementId, int numSteps) {
		m_pSELF.OnIncrementAchievement(achievementId, numSteps);
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only the Play Games helper sees activity results; other request codes pass through it
		// unchanged.
		if (mGameHelp != null)
			mGameHelp.onActivityResult(requestCode, resultCode, data);
	}

	public static void LoginGoogle() {
		Message msg = new Message();
		msg.what = HANDLE_LOGIN_GOOGLE;
		msg.arg1 = 0;
		m_pSELF.m_Handler.sendMessage(msg);
	}

	public static void SendGoogleAnyMsg(String ScreenName, String itemName) {
		Message msg = new Message();
		msg.what = HANDLE_SEND_GOOGLEANALY;
		Bundle bundle = new Bundle();
		bundle.putString("item_name", itemName);
		bundle.putString("name", ScreenName);
		msg.setData(bundle);
		m_pSELF.m_Handler.sendMessage(msg);
	}

	public static boolean IsLoginGoogle() {
		// False whenever no helper was created.
		return m_pSELF.mGameHelp == null ? false : m_pSELF.mGameHelp
				.isSignedIn();
	}

	public static void ShowCloudSaveUI() {
		if (m_pSELF.mGameHelp != null) {
			m_pSELF.mGameHelp.ShowSaveUI();
		}
	}

	protected void SigneInGoogle() {
		if (mGameHelp != null && !mGameHelp.isSignedIn())
			mGameHelp.beginUserInitiatedSignIn();
	}

	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {
	}

	private GoogleCloud mGameHelp = null;
	public boolean mNeedGameHelp = true;

	/**
	 * If not signed in, this only posts a sign-in request and then finds the check still false, so
	 * the board is not shown on this call. An empty or null id opens all leaderboards; otherwise
	 * only the named one opens.
	 */
	public void OnLeaderboard(String leaderboardId) {
		if (mGameHelp != null && !mGameHelp.isSignedIn())
			LoginGoogle();

		if (mGameHelp != null && mGameHelp.isSignedIn()) {
			if (leaderboardId == null || leaderboardId.length() == 0)
				m_pSELF.m_pActivity
						.startActivityForResult(Games.Leaderboards
								.getAllLeaderboardsIntent(mGameHelp
										.getApiClient()), 0);
			else
				m_pSELF.m_pActivity
						.startActivityForResult(Games.Leaderboards
								.getLeaderboardIntent(mGameHelp.getApiClient(),
										leaderboardId), 0);
		}
	}

	/**
	 * Maps leaderboard id to rank, boxed as Long. Access is synchronized on the map, because
	 * results arrive in a callback while GetLeaderboard may read from another thread.
	 */
	public HashMap mLeaderboardRank = new HashMap();

	/**
	 * Asynchronous: it requests the player's all-time public score, and on result replaces any
	 * stored rank for the id. A null score leaves the old entry.
	 */
	protected void LoadLeaderboard(final String leaderboardId) {
		if (IsLoginGoogle()) {
			Games.Leaderboards
					.loadCurrentPlayerLeaderboardScore(mGameHelp.getApiClient(),
							leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME,
							LeaderboardVariant.COLLECTION_PUBLIC)
					.setResultCallback(
							new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
								@Override
								public void onResult(
										@NonNull Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
									LeaderboardScore score = loadPlayerScoreResult.getScore();
									if(score != null) {
										synchronized (mLeaderboardRank) {
											if(mLeaderboardRank.containsKey(leaderboardId)) {
												mLeaderboardRank.remove(leaderboardId);
											}
											mLeaderboardRank.put(leaderboardId, score.getRank());
										}
									}
								}
							});
		}
	}

	/**
	 * Posted so the load starts on m_Handler's thread; read the rank later with GetLeaderboard.
	 */
	public static void SyncLeaderboard(String leaderboardId) {
		Message msg = new Message();
		msg.what = HANDLE_SYNC_LEADERBOARD;
		msg.obj = leaderboardId;
		m_pSELF.m_Handler.sendMessage(msg);
	}

	/**
	 * Returns 0 until a rank for the id has been loaded; a failed cast is printed and also yields
	 * 0.
	 */
	public static long GetLeaderboard(String leaderboardId) {
		try {
			synchronized (m_pSELF.mLeaderboardRank) {
				if(m_pSELF.mLeaderboardRank.containsKey(leaderboardId)) {
					return (Long)m_pSELF.mLeaderboardRank.get(leaderboardId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Same sign-in pattern as OnLeaderboard: the first call while signed out only starts sign-in.
	 */
	public void OnAchievement() {
		if (mGameHelp != null && !mGameHelp.isSignedIn())
			LoginGoogle();

		if (mGameHelp != null && mGameHelp.isSignedIn()) {
			m_pSELF.m_pActivity.startActivityForResult(Games.Achievements
					.getAchievementsIntent(mGameHelp.getApiClient()), 0);
		}
	}

	/**
	 * The score is dropped, not queued, when the player is not yet signed in.
	 */
	public void OnReportScore(String leaderboardId, int score) {
		if (mGameHelp != null && !mGameHelp.isSignedIn())
			LoginGoogle();

		if (mGameHelp != null && mGameHelp.isSignedIn()) {
			Games.Leaderboards.submitScore(mGameHelp.getApiClient(),
					leaderboardId, score);
		}
	}

	public void OnUnLockAchievement(String achievementid) {
		if (mGameHelp != null && !mGameHelp.isSignedIn())
			LoginGoogle();

		if (mGameHelp != null && mGameHelp.isSignedIn()) {
			Games.Achievements.unlockImmediate(mGameHelp.getApiClient(),
					achievementid);
		}
	}

	public void OnIncrementAchievement(String achievementid, int numSteps) {
		if (mGameHelp != null && !mGameHelp.isSignedIn())
			LoginGoogle();

		if (mGameHelp != null && mGameHelp.isSignedIn()) {
			Games.Achievements.incrementImmediate(mGameHelp.getApiClient(),
					achievementid, numSteps);
		}
	}

	/**
	 * Returns "" when there is no helper or client, no current player, or no display name.
	 */
	public static String GetCurrentUserName() {
		String result = "";
		if (m_pSELF.mGameHelp == null
				|| m_pSELF.mGameHelp.getApiClient() == null)
			return result;
		Player player = Games.Players.getCurrentPlayer(m_pSELF.mGameHelp
				.getApiClient());
		result = null;
		if (player != null)
			result = player.getDisplayName();
		if (result == null)
			result = "";
		return result;
	}

	public static String GetCurrentUserImageURL() {
		String result = "";
		if (m_pSELF.mGameHelp == null
				|| m_pSELF.mGameHelp.getApiClient() == null)
			return result;
		Player player = Games.Players.getCurrentPlayer(m_pSELF.mGameHelp
				.getApiClient());
		result = null;
		if (player != null)
			result = player.getIconImageUrl();
		if (result == null)
			result = "";
		return result;
	}

	/**
	 * Fetches only the HTTP Date header of a search page, picked by language, with 3-second
	 * connect and read timeouts. Any failure is printed and leaves the previous time string.
	 */
	public class NetworkTimeRunnable implements Runnable {
		private String sT = "";

		@Override
		public void run() {
			try {
				String sLan = getCurrentLanguage();
				String turl = "http://www.bing.com";
				if (sLan.equals("zh")) {
					turl = "http://www.baidu.com";
				}
				java.net.URL url = new java.net.URL(turl);
				java.net.HttpURLConnection uc = (java.net.HttpURLConnection) url
						.openConnection();
				uc.setRequestProperty("User-Agent", "Mozilla/5.0");
				uc.setDoInput(true);
				uc.setRequestMethod("GET");
				uc.setUseCaches(false);
				uc.setInstanceFollowRedirects(true);
				uc.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				uc.setRequestProperty("Content-Length", "0");
				uc.setConnectTimeout(3000);
				uc.setReadTimeout(3000);
				uc.connect();
				long ld = uc.getDate();
				uc.disconnect();
				// getDate gives milliseconds since the epoch; keeping the first 10 digits turns a
				// 13-digit value such as 1234567890123 into seconds, 1234567890.
				sT = "" + ld;
				sT = sT.substring(0, 10);
				m_pSELF.SetNetworkTimeDate(sT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Forwards the video result to the native side; finished tells whether the video played to its
	 * end.
	 */
	@Override
	public void onVideoAdCompleted(boolean finished) {
		EngineActive.nativeOnVideoAdCompleted(finished);
	}

	public static void OpenSNSUrl(int type) {
		Message msg = new Message();
		msg.what = HANDLE_OPEN_SNS_URL;
		msg.arg1 = type;
		m_pSELF.m_Handler.sendMessage(msg);
	}

	/**
	 * For types 0, 1 and 2, it opens an app-specific URI when that app's package is installed, and
	 * a web URL otherwise. Any failure to launch is ignored silently.
	 */
	protected void openSNSUrl(int type) {
		try {
			Intent intent = null;
			switch (type) {
			case 0:
				if (hasShareTool("com.twitter.android")) {
					intent = new Intent(Intent.ACTION_VIEW,
							android.net.Uri
									.parse("twitter://user?screen_name=examplestudio"));
				} else {
					intent = new Intent(
							Intent.ACTION_VIEW,
							android.net.Uri
									.parse("https://twitter.com/#!/examplestudio"));
				}
				break;
			case 1:
				if (hasShareTool("com.facebook.katana")) {
					intent = new Intent(Intent.ACTION_VIEW,
							android.net.Uri.parse("fb://page/100000000000000"));
					try {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					} catch (Exception e) {
						return;
					}
				} else {
					intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://facebook.com/examplestudio"));
				}
				break;
			case 2:
				if (hasShareTool("com.google.android.apps.plus")) {
					intent = new Intent(Intent.ACTION_VIEW);

					try {
						intent.setData(Uri
								.parse("https://plus.google.com/100000000000000000000/"));
						intent.setPackage("com.google.android.apps.plus");
					} catch (Exception e) {
						return;
					}
				} else {
					intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://plus.google.com/100000000000000000000/"));
				}
				break;
			default:
				break;
			}
			m_pActivity.startActivity(intent);
		} catch (Exception e) {
		}
	}

	public static boolean HasApp(String appname) {
		return ShareUtil.hasApp(m_pSELF.m_pActivity, appname);
	}

	public static int getFullAdIntervalSec() {
		return m_pSELF.admgr.getFullAdIntervalSec();
	}

	public static int getPrimateadAdIntervalSec() {
		return m_pSELF.admgr.getPrimateadAdIntervalSec();
	}

	/**
	 * Counts the cpuN entries under /sys/devices/system/cpu, and falls back to 1 on old API levels
	 * or when the directory cannot be listed.
	 */
	private static int getNumberOfCPUCores() {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			return 1;
		}
		int cores;
		try {
			cores = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
		} catch (SecurityException e) {
			cores = 1;
		} catch (NullPointerException e) {
			cores = 1;
		}
		return cores;
	}

	/**
	 * Reads cpuinfo_max_freq for each core counted and keeps the largest value; file read errors
	 * give 0, and the result is logged.
	 */
	public static int getMaxCpuFreq() {
		int result = 0;
		final int cpuCount = getNumberOfCPUCores();
		try {
			// Get the max cpu freq.
			for (int i = 0; i < cpuCount; ++i) {
				String filename = "/sys/devices/system/cpu/cpu" + i
						+ "/cpufreq/cpuinfo_max_freq";
				File cpuInfoMaxFreqFile = new File(filename);
				if (cpuInfoMaxFreqFile.exists()) {
					byte[] buffer = new byte[128];
					FileInputStream stream = new FileInputStream(
							cpuInfoMaxFreqFile);
					try {
						stream.read(buffer);
						int endIndex = 0;
						// Trim the first number out of the byte buffer.
						while (buffer[endIndex] >= '0'
								&& buffer[endIndex] <= '9'
								&& endIndex < buffer.length)
							endIndex++;
						// For contents "2016000\n", endIndex stops at 7 and str is "2016000", a
						// value in kHz.
						String str = new String(buffer, 0, endIndex);
						Integer freqBound = Integer.parseInt(str);
						if (freqBound > result) {
							result = freqBound;
						}
					} catch (NumberFormatException e) {
						result = 0;
					} finally {
						stream.close();
					}
				}
			}
			if (result == 0) {
				FileInputStream stream = new FileInputStream("/proc/cpuinfo");

				result *= 1000;
				if (result < 0) {
					result = 0;
				}

				stream.close();
			}
		} catch (IOException e) {
			result = 0;
		}
		Log.e("CPU Max Freq", "" + result);
		return result;
	}

	/**
	 * Accepts names such as cpu0 or cpu12; cpufreq and cpuidle fail at the first non-digit after
	 * the "cpu" prefix.
	 */
	private static final FileFilter CPU_FILTER = new FileFilter() {
		@Override
		public boolean accept(File pathname) {
			String path = pathname.getName();
			// Accept "cpu" followed only by digits.
			if (path.startsWith("cpu")) {
				for (int i = 3; i < path.length(); i++) {
					if (path.charAt(i) < '0' || path.charAt(i) > '9')
						return false;
				}
				return true;
			}
			return false;
		}
	};

	/**
	 * Reuses DialogMessage: the title and body go in its text fields and the address in url, which
	 * the HANDLE_MAIL_SENDTO case reads back.
	 */
	public static void MailSendTo(String mailAddr, String title, String msg) {
		Message info = new Message();
		info.what = HANDLE_MAIL_SENDTO;
		info.obj = new DialogMessage(title, msg, mailAddr);
		m_pSELF.m_Handler.sendMessage(info);
	}

	/**
	 * ACTION_SENDTO with a mailto URI limits the choice to mail apps. If none can start, a short
	 * toast is shown and false is returned.
	 */
	protected boolean mailSendTo(Context context, String mailAddr,
			String title, String msg) {
		boolean sent = false;
		try {
			Intent data = new Intent(Intent.ACTION_SENDTO);
			data.setData(Uri.parse("mailto:" + mailAddr));
			data.putExtra(Intent.EXTRA_SUBJECT, title);
			data.putExtra(Intent.EXTRA_TEXT, msg);
			context.startActivity(data);
			sent = true;
		} catch (Exception e) {
			showTips("Can't find any mail apps", 0);
		}
		return sent;
	}

	/**
	 * When UUIDS throws, a fresh random UUID is returned, so the value can differ between calls.
	 */
	public static String GetUUID() {
		String uuid = "";
		try {
			uuid = UUIDS.getUUID(m_pSELF.m_pActivity);
		} catch (Exception e) {
			e.printStackTrace();
			uuid = UUID.randomUUID().toString();
		}

		return uuid;
	}

	/**
	 * Passed to admgr.Init in create, so it must be set before create.
	 */
	public boolean mNeedFirebaseAnalytics = false;// 是否需要fireBaseAnalytics分析服务

	/**
	 * Registered in create for ACTION_CLOSE_SYSTEM_DIALOGS; only the reason homekey reaches
	 * admgr.OnHome, and other reasons or a missing reason are ignored.
	 */
	class InnerRecevier extends BroadcastReceiver {
		final String SYSTEM_DIALOG_REASON_KEY = "reason";
		final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
				String reason = intent
						.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (reason != null) {
					if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
						if (m_pSELF.admgr != null) {
							m_pSELF.admgr.OnHome();
						}
					}
				}
			}
		}
	}
}
