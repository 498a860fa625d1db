package com.telrarex.base;

import android.app.Activity;
import android.widget.Toast;

import com.telrarex.base.net.AppInfo;

/**
 *	Activity with some utility methods
 */
public class BaseActivity extends Activity
{
	/**
	 *	App id, link etc can be accessed here
	 */
	protected AppInfo appInfo;


	public AppInfo getAppInfo()
	{
		return appInfo;
	}


	public void showShortToast(String message)
	{
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}


	public void showLongToast(String message)
	{
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}
}
