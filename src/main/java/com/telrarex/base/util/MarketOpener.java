/*
 * Opens the store page for the app described by an AppInfo. It tries the market scheme first and,
 * if no activity can handle it, falls back to the web page.
 */
package com.telrarex.base.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.telrarex.base.net.AppInfo;

public class MarketOpener
{
	private AppInfo appInfo;


	public MarketOpener(AppInfo appInfo)
	{
		this.appInfo = appInfo;
	}


	private void launchIntent(Intent intent)
	{
		// The activity is started from the AppInfo's context, so that context must be set before
		// any open call.
		appInfo.getContext().startActivity(intent);
	}


	public void openInMarket()
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.marketUrl()));
			launchIntent(intent);
		}
		catch (ActivityNotFoundException e)
		{
			// This runs only when the market intent found no handler. If the web intent also has
			// none, its exception is not caught here.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.webUrl()));
			launchIntent(intent);
		}
	}
}
