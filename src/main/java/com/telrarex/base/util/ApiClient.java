/*
 * Checks for a connected network, and POSTs form-encoded parameters to a URL over
 * HttpURLConnection, reading the whole reply as UTF-8 text. Any exception along the way yields an
 * empty string, the same result as a reply with an empty body.
 */
package com.telrarex.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.NameValuePair;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class ApiClient
{
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService may return null, and that case counts as no network.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}


	/**
	 *	POST the params form-encoded to url
	 * @return body of the reply, or "" when the request fails
	 */
	public static String execute(String url, List<NameValuePair> params)
	{
		HttpURLConnection connection = null;
		try
		{
			StringBuilder form = new StringBuilder();
			for (NameValuePair param : params)
			{
				// Every pair except the first is preceded by '&'. For example, a=1 and b="x y"
				// give "a=1&b=x+y", because URLEncoder turns a space into '+'.
				if (form.length() > 0) form.append('&');
				form.append(URLEncoder.encode(param.getName(), "UTF-8"));
				form.append('=');
				form.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			// The body is encoded before connecting, so its exact byte length is known for
			// fixed-length streaming.
			byte[] body = form.toString().getBytes("UTF-8");

			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// This must be set before getOutputStream, and the bytes written must match this
			// length exactly.
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();

			// For HTTP error statuses such as 404, getInputStream throws an IOException, which
			// ends in the catch below.
			InputStream in = connection.getInputStream();
			Reader reader = new InputStreamReader(in, "UTF-8");
			StringBuilder text = new StringBuilder();
			char[] buffer = new char[4096];
			int count;
			while ((count = reader.read(buffer)) != -1) text.append(buffer, 0, count);
			reader.close();
			return text.toString();
		}
		catch (Exception e)
		{
			// This also covers a null params list or a null parameter value, both of which throw
			// NullPointerException above.
			return "";
		}
		finally
		{
			// Runs on both success and failure, after the return value has been computed.
			if (connection != null) connection.disconnect();
		}
	}
}
