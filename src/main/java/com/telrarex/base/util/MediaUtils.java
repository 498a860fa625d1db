/*
 * Finds a writable public picture folder, saves bitmaps there as JPEG files, and asks the media
 * scanner to index them. It also reads raw resources as text. saveBitmap relies on getPicturesDir
 * for the target and on scanMediaFile for the final result.
 */
package com.telrarex.base.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MediaUtils
{
	/**
	 * Tries folders in this order and returns the first one that exists or can be created:
	 * Pictures/path, Pictures, DCIM, Downloads. It returns null if none works. An empty path means
	 * Pictures itself, and path must not be null, because isEmpty is called on it.
	 */
	public static File getPicturesDir(String path)
	{
		String picturesDirType = Environment.DIRECTORY_PICTURES;
		File dir = Environment.getExternalStoragePublicDirectory(picturesDirType+(path.isEmpty()?"":"/"+path));
		if (!dir.exists() && !dir.mkdirs())
		{
			dir = Environment.getExternalStoragePublicDirectory(picturesDirType);
			if (!dir.exists() && !dir.mkdirs())
			{
				dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
				if (!dir.exists() && !dir.mkdirs())
				{
					dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					if (!dir.exists() && !dir.mkdirs()) dir = null;
				}
			}
		}
		return dir;
	}


	/**
	 *	Obtain text content of a raw resource
	 * @param context application context to access internal resources
	 * @param resource id of the raw resource
	 * @return content or null
	 */
	public static String readRawResource(Context context, int resource)
	{
		// The reader chain wraps this stream, so closing the reader in the try block also closes
		// the resource stream.
		InputStream inputStream = context.getResources().openRawResource(resource);
		InputStreamReader inputreader = new InputStreamReader(inputStream);
		BufferedReader buffreader = new BufferedReader(inputreader);

		String line;
		StringBuilder text = new StringBuilder();

		try (BufferedReader reader = buffreader)
		{
			// readLine strips line terminators, so the lines are joined with no separator; "a\nb"
			// comes back as "ab".
			while ((line = reader.readLine()) != null)
				text.append(line);
		}
		catch (IOException e)
		{
			// A read failure gives null rather than partial text, so callers must check for null.
			return null;
		}
		return text.toString().replaceAll("\n", "");
	}


	/**
	 *	Store bitmap in folder using system gallery
	 */
	public static boolean saveBitmap(Context context, Bitmap bitmap, String fileName, String folder)
	{
		boolean success = false;

		File pictures = getPicturesDir(folder);
		if (pictures != null)
		{
			// ".jpg" is always appended to fileName, and FileOutputStream overwrites any existing
			// file with that name.
			File file = new File(pictures.getPath(), fileName+".jpg");

			try (FileOutputStream out = new FileOutputStream(file))
			{
				// JPEG at quality 90; any exception here makes the method return false before the
				// scan is attempted.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
				out.close();

			}
			catch (Exception e)
			{
				e.printStackTrace();
				return success;
			}
			// Tell the media scanner about the new file so that it is Immediately available to the user
			success = scanMediaFile(context, file);
		}
		return success;
	}


	/**
	 * Returns true once the broadcast is sent without an exception; that does not mean scanning
	 * has finished.
	 */
	public static boolean scanMediaFile(Context context, File file)
	{
		boolean success;
		try
		{
			Uri uri = Uri.fromFile(file);
			// KitKat and later get a scan request for this one file; older releases get
			// ACTION_MEDIA_MOUNTED carrying the file uri.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			{
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(uri);
				context.sendBroadcast(intent);
			}
			else
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, uri));
			success = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			success = false;
		}
		return success;
	}
}
