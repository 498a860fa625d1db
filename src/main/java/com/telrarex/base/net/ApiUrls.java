/*
 * Builds the full server endpoint address for each API action by joining a base address with a
 * fixed script name. Every public method goes through buildUrl, so one system property switches
 * all endpoints at once.
 */
package com.telrarex.base.net;

public class ApiUrls
{
	public static String getPostsUrl()
	{
		return buildUrl("get_posts.php");
	}


	private static String buildUrl(String path)
	{
		// The base comes from the "reclike.api.url" system property, or the built-in default when
		// that property is unset. The path is appended with no separator, so any override must end
		// with a slash. For example, getPostsUrl yields the default base followed directly by
		// get_posts.php.
		return System.getProperty("reclike.api.url", "http://api.example/posts/v2/") + path;
	}


	public static String likeUrl()
	{
		return buildUrl("like.php");
	}


	public static String commentsUrl()
	{
		return buildUrl("get_comments.php");
	}


	public static String profileUrl()
	{
		return buildUrl("get_profile.php");
	}


	public static String updateProfileUrl()
	{
		return buildUrl("update_profile.php");
	}


	public static String addCommentUrl()
	{
		return buildUrl("add_comment.php");
	}


	public static String subscriptionUrl()
	{
		return buildUrl("get_subscription.php");
	}


	public static String addOrderUrl()
	{
		return buildUrl("add_order.php");
	}


	public static String imageUrl()
	{
		return buildUrl("get_img.php");
	}
}
