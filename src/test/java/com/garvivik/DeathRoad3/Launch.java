/*
 * Not an assertion test: it starts MakerServer and Main as GameTest does, without capturing
 * System.err or adding an accelerometer, and prints a summary of the start. The summary gives the
 * platform, the permissions asked for, the views in Main's layout, the served config values,
 * whether each ad kind is ready, and the sign-in state.
 */
package com.garvivik.DeathRoad3;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.engine.WDKernel;
import com.garvivik.Ad;
import com.stub.MakerServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** The start: the stand-in for the maker's server, then Main as a player opens it, under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		MakerServer.start(18080, new File("stubs"));
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Waits up to about 5 s, as GameTest does, for update_version to arrive before reading any
		// config.
		for (int i = 0; i < 50 && Ad.GetCfgValue("update_version").isEmpty(); i++) {
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup layout = (ViewGroup) main.findViewById(android.R.id.content);
		// The content view's first child is Main's own layout, and its direct children are what
		// get listed.
		layout = (ViewGroup) layout.getChildAt(0);
		System.out.println("Main is up: " + main.getClass().getName() + ", platform " + WDKernel.GetPublishPlatform());
		System.out.println("permissions asked: "
				+ Arrays.toString(shadowOf(main).getLastRequestedPermission().requestedPermissions));
		for (int i = 0; i < layout.getChildCount(); i++) {
			System.out.println("in the layout: " + layout.getChildAt(i).getClass().getSimpleName());
		}
		System.out.println("config: update_version " + WDKernel.GetCfgValue("update_version") + ", version time "
				+ WDKernel.GetMoreGamesVersion());
		System.out.println("ads: banner " + WDKernel.IsBannerAdReady() + ", video " + WDKernel.IsVideoADReady()
				+ ", house ad " + WDKernel.IsSelfAdReady() + "; Play Games signed in: " + WDKernel.IsLoginGoogle());
	}
}
