/*
 * Shows a text box for a gift code. Redeem rejects, with a toast, a code that is empty or that the
 * listener's OnQueryCodeValid refuses. Otherwise it sends the code, URL-encoded, with mVersion to
 * the server's redeem path on a new thread. The first line of the answer is the result code and
 * the rest is the reward, posted back through a Handler made on the calling thread.
 */
package com.garvivik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.EditText;
import android.widget.Toast;

import java.net.URLEncoder;

/**
 * The gift-code dialog: a code the game accepts goes with the version to the maker's server, off
 * the UI thread; the answer comes back on the UI thread as 0 and the reward when redeemed, 1 when
 * the code is unknown or used, -1 when the server gives no answer.
 */
public class SerialNum {
	private final Activity mActivity;
	private final SerialResultListener mListener;
	private final int mVersion;

	public SerialNum(Activity activity, SerialResultListener listener, int version) {
		mActivity = activity;
		mListener = listener;
		mVersion = version;
	}

	public void Show() {
		final EditText edit = new EditText(mActivity);
		new AlertDialog.Builder(mActivity).setTitle("Gift code").setView(edit)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Redeem(edit.getText().toString().trim());
					}
				}).setNegativeButton("Cancel", null).show();
	}

	void Redeem(final String code) {
		if (code.length() == 0) {
			Toast.makeText(mActivity, "Please enter a gift code", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!mListener.OnQueryCodeValid(code)) {
			Toast.makeText(mActivity, "Invalid gift code", Toast.LENGTH_SHORT).show();
			return;
		}
		// The Handler is made on the UI thread, where Redeem runs from the dialog's button, so the
		// post lands back there.
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String answer = null;
				try {
					answer = Ad.Request("redeem?code=" + URLEncoder.encode(code, "UTF-8") + "&version=" + mVersion);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// split with a limit of 2 means the answer "0\nABC" gives code 0 and the bytes of
				// ABC, while "1" alone gives code 1 and an empty reward.
				final String[] parts = answer == null ? new String[] { "-1" } : answer.split("\n", 2);
				handler.post(new Runnable() {
					@Override
					public void run() {
						mListener.OnResult(code, Integer.parseInt(parts[0].trim()),
								parts.length > 1 ? parts[1].getBytes() : new byte[0]);
					}
				});
			}
		}).start();
	}
}
