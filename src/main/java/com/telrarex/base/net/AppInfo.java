/*
 * Holds one application's identity and context and derives its store links from the app id.
 * MarketOpener reads marketUrl, webUrl and getContext from it.
 */
package com.telrarex.base.net;

import android.content.Context;

public class AppInfo
{
	/**
	 *	App id
	 */
	private String appId;

	/**
	 *	Application context
	 */
	private Context context;

	private String label;

	private String link;

	private FlagHolder flags;


	/**
	 * The flags object is created here, so getFlags is never null whichever constructor is used;
	 * label and link stay null unless the four-argument constructor sets them.
	 */
	public AppInfo(String appId, Context context)
	{
		this.appId = appId;
		this.context = context;
		flags = new FlagHolder();
	}


	public AppInfo(String appId, Context context, String label, String link)
	{
		this(appId, context);
		this.label = label;
		this.link = link;
	}


	public String getAppId()
	{
		return appId;
	}


	public Context getContext()
	{
		return context;
	}


	/**
	 * Both store links use the same id query, so an app id of "x.y" gives "...details?id=x.y" in
	 * each; the market scheme needs an installed store app to resolve.
	 */
	public String marketUrl()
	{
		return "market://details?id="+getAppId();
	}


	public String webUrl()
	{
		return "https://play.google.com/store/apps/details?id="+getAppId();
	}


	public String getLabel()
	{
		return label;
	}


	public String getLink()
	{
		return link;
	}


	public FlagHolder getFlags()
	{
		return flags;
	}
}
