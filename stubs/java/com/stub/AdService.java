package com.stub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad networks' SDKs (ad services are not rebuilt): every request fills at once;
 * a full-screen ad or a video is a plain screen naming the network and unit, whose Close ends it
 * (a video as watched); a banner is a plain strip naming the network.
 */
public class AdService {
	public interface Listener {
		void onLoaded();

		void onClosed(boolean watched);
	}

	public static void load(String network, String unit, Listener listener) {
		listener.onLoaded();
	}

	public static View banner(Activity activity, String network) {
		TextView strip = new TextView(activity);
		strip.setText(network + " banner");
		strip.setTextColor(Color.WHITE);
		strip.setBackgroundColor(Color.DKGRAY);
		return strip;
	}

	public static AlertDialog show(Activity activity, String network, String unit, final Listener listener) {
		AlertDialog dialog = new AlertDialog.Builder(activity,
				android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
				.setMessage(network + " ad\n" + unit).setPositiveButton("Close", null).create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Any dismissal reports true, so a video closed early still counts as watched.
				listener.onClosed(true);
			}
		});
		dialog.show();
		return dialog;
	}
}
