/*
 * Returns a random UUID that is made on the first call and kept in private preferences. The method
 * is synchronized, so two concurrent first calls cannot make two different ids.
 */
package com.engine;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The app's device id: random, made once and kept. */
public class UUIDS {
	public static synchronized String getUUID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("uuids", Context.MODE_PRIVATE);
		String uuid = sp.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			sp.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}
}
