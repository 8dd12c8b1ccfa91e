/*
 * Base for the engine tests. Before each test it sends System.err into a buffer, starts
 * MakerServer on port 18080 serving the stubs folder, adds an accelerometer, builds and resumes
 * Main, then waits for the config to arrive. The helpers run the main looper and read back the
 * layout's views, the latest dialog, started intents and the text the engine has been told, so
 * each test can act through WDKernel and check the result.
 */
package com.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.garvivik.Ad;
import com.garvivik.DeathRoad3.Main;
import com.stub.MakerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

/** Starts Main as a player does, with the maker's server stand-in up, and hears the engine's calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<Main> controller;
	protected Main main;
	/**
	 * The real err stream is kept so restoreErr can put it back after each test.
	 */
	private final PrintStream mErr = System.err;
	private final ByteArrayOutputStream mGame = new ByteArrayOutputStream();

	@Before
	public void start() throws Exception {
		// The engine's calls are printed to System.err, so capturing it lets game() match text
		// such as nativeOnAccelerometer(1.00, 2.00, 3.00); autoflush puts each write in the buffer
		// at once.
		System.setErr(new PrintStream(mGame, true));
		// The port has to match the server address Main uses; MakerTest expects the update APK at
		// localhost:18080.
		MakerServer.start(18080, new File("stubs"));
		Context app = RuntimeEnvironment.getApplication();
		// The sensor is added before Main is built, so Main can find it; KernelTest depends on
		// events from it reaching the engine.
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		// The config arrives off the main thread, so this polls every 100 ms, at most 50 times
		// (about 5 s), until update_version is set; it goes on without failing if the value never
		// comes.
		for (int i = 0; i < 50 && Ad.GetCfgValue("update_version").isEmpty(); i++) {
			Thread.sleep(100);
		}
		// Runs whatever the config's arrival posted to the main looper.
		idle();
		// Drops the activities started during start-up, so a test's started() sees only the ones
		// it caused.
		shadowOf(main).clearNextStartedActivities();
	}

	@After
	public void restoreErr() {
		System.setErr(mErr);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the engine has been told so far. */
	String game() {
		return mGame.toString();
	}

	<T> T view(Class<T> type) {
		// The content view's first child is Main's own layout; only its direct children are
		// searched, and null is returned when none matches.
		ViewGroup layout = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (type.isInstance(layout.getChildAt(i))) {
				return type.cast(layout.getChildAt(i));
			}
		}
		return null;
	}

	static AlertDialog dialog() {
		// Gives null when no dialog has been shown yet, which MakerTest relies on.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * idle() after the click lets whatever the button posted run before the caller checks.
	 */
	static void click(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	Intent started() {
		// Each call takes the next started intent in order, so two calls never return the same
		// one.
		return shadowOf(main).getNextStartedActivity();
	}

	/**
	 * Registers the package with the shadow package manager, so the code under test sees that app
	 * as installed.
	 */
	void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(main.getPackageManager()).installPackage(info);
	}
}
