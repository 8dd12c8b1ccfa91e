/*
 * Checks what Main sets up at start and WDKernel's device, UI and link helpers. It covers the GL
 * view and the hidden spinner, the single permission request and the accelerometer feed into the
 * engine, toasts, the loading spinner and message dialogs, links opened in their own apps when
 * those are installed, and device facts. Each link check reads the intent back with started().
 */
package com.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class KernelTest extends GameTest {
	@Test
	public void startsWithTheGameViewPermissionsAndAccelerometer() {
		assertTrue(view(GLSurfaceView.class) != null);
		// The loading spinner exists in the layout but is hidden once start-up ends.
		assertEquals(View.GONE, view(ProgressBar.class).getVisibility());
		ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
		List<String> perms = Arrays.asList(asked.requestedPermissions);
		// Start-up asks for seven permissions in one request, phone state among them, under a
		// request code other than the one used for the update download.
		assertTrue(perms.contains("android.permission.READ_PHONE_STATE") && perms.size() == 7);
		assertTrue(asked.requestCode != WDKernel.WRITE_APK_PERMISSION);
		assertEquals("googleplay", WDKernel.GetPublishPlatform());

		SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 1, 2, 3 }).build());
		// Sensor values reach the engine with two decimals, so 1 is printed as 1.00.
		assertTrue(game().contains("nativeOnAccelerometer(1.00, 2.00, 3.00)"));
	}

	@Test
	public void tipsLoadingAndDialogs() {
		WDKernel.ShowTips("hello", 0);
		idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		WDKernel.ShowLoading();
		idle();
		View spinner = view(ProgressBar.class);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		WDKernel.HideLoading();
		idle();
		assertEquals(View.GONE, spinner.getVisibility());

		WDKernel.showMessageBox("Title", "Message");
		idle();
		assertEquals("Message", message(dialog()));
		WDKernel.ShowPayStore();
		idle();
		// ShowPayStore answers with a dialog saying the store is not opening.
		assertEquals("Is not opening...", message(dialog()));
		WDKernel.ShowQuitAd(false);
		idle();
		assertEquals("exit?", message(dialog()));
		// In this quit dialog the negative button is the one that finishes Main, unlike the
		// back-key dialog, where it is the positive button.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void linksOpenInTheirApps() {
		WDKernel.ShowLink("https://example.com/x");
		idle();
		assertEquals("https://example.com/x", started().getDataString());
		WDKernel.ShowLink("market://details?id=a.b");
		idle();
		// Without com.android.vending installed, a market link carries no package so any app may
		// open it; once it is installed the intent is aimed at that package.
		assertEquals(null, started().getPackage());
		install("com.android.vending");
		WDKernel.ShowLink("market://details?id=a.b");
		idle();
		assertEquals("com.android.vending", started().getPackage());

		WDKernel.OpenSNSUrl(0);
		idle();
		assertTrue(started().getDataString().startsWith("https://twitter.com/"));
		install("com.twitter.android");
		WDKernel.OpenSNSUrl(0);
		idle();
		assertTrue(started().getDataString().startsWith("twitter://"));

		WDKernel.ShowRateDlg("Rate", "Rate us", "market://details?id=a.b");
		idle();
		click(AlertDialog.BUTTON_POSITIVE);
		// The rate dialog's positive button opens its link the same way, now aimed at the
		// installed store.
		assertEquals("com.android.vending", started().getPackage());
		WDKernel.MailSendTo("a@b.c", "Subject", "Body");
		idle();
		Intent mail = started();
		// The address becomes a mailto: URI and the body is put in EXTRA_TEXT.
		assertEquals("mailto:a@b.c", mail.getDataString());
		assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void deviceFacts() {
		// Only loose bounds are checked, since these values come from the machine the test runs
		// on; a CPU frequency of 0 is accepted.
		assertTrue(WDKernel.GetDeviceMemory() > 0);
		assertTrue(WDKernel.getMaxCpuFreq() >= 0);
		assertEquals("en", WDKernel.getCurrentLanguage());
		assertEquals("US", WDKernel.getCountry());
		assertTrue(Long.parseLong(WDKernel.getElapsedRealtime()) >= 0);
		// True because GooglePlayServicesUtil in the stubs folder always reports SUCCESS.
		assertTrue(WDKernel.GooglePlayServicesIsEnable());
		assertFalse(WDKernel.C2JIsSupportQQ());
	}
}
