package com.telrarex.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telrarex.vkapp.AppResources;

public class ShareHelper
{
	public static void shareApp(Context context, String packageName)
	{
		// Shares a store page link, built from the package name, as plain text.
		Intent intent = textIntent("https://play.google.com/store/apps/details?id="+packageName);
		context.startActivity(Intent.createChooser(intent, context.getString(AppResources.StringRes.share_using)));
	}


	public static void share(Activity activity, Uri uri, String chooserTitle)
	{
		activity.startActivity(Intent.createChooser(imageIntent(uri), chooserTitle));
	}


	public static void shareImage(Activity activity, Uri uri, String text)
	{
		Intent intent = imageIntent(uri);
		// The caption travels in the same intent as the image, so a target app can receive both
		// together.
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, activity.getString(AppResources.StringRes.share_using)));
	}


	public static void shareText(Activity activity, String text)
	{
		activity.startActivity(Intent.createChooser(textIntent(text), activity.getString(AppResources.StringRes.share_using)));
	}


	private static Intent textIntent(String text)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		return intent;
	}


	private static Intent imageIntent(Uri uri)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		// Lets the chosen app read the content URI for the duration of the share.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		return intent;
	}
}
