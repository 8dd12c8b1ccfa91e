/*
 * Copies a bundled asset into the app's external files directory under the same name, overwriting
 * any earlier copy. It returns that file, or null on any error.
 */
package com.engine;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies an asset to the app's external files, where another app can read it. */
public class ShareFileUtil {
	public static File getShareFileFromAsset(Activity activity, String assetName) {
		try {
			// An asset name with folders, such as a/b.png, needs folder a to exist already;
			// otherwise the stream fails and the method returns null.
			File file = new File(activity.getExternalFilesDir(null), assetName);
			InputStream in = activity.getAssets().open(assetName);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
