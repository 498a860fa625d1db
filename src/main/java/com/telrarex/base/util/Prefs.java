/*
 * Reads and writes string values in one private shared-preferences file named "app_preferences",
 * opened through the context given to the constructor.
 */
package com.telrarex.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs
{
	private Context context;


	public Prefs(Context context)
	{
		this.context = context;
	}


	private SharedPreferences getPrefs()
	{
		return context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
	}


	public String getString(String key)
	{
		// A missing key returns "", so callers cannot tell a missing value from a stored empty
		// string.
		return getPrefs().getString(key, "");
	}


	public void putString(String key, String value)
	{
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putString(key, value);
		// apply writes in the background and does not report failure.
		editor.apply();
	}
}
