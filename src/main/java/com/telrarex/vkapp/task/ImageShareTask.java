/*
 * Downloads an image by URL through Glide in the background, copies it into an images folder in
 * the app cache, and offers it to other apps through a share chooser. The copy is exposed through
 * a FileProvider content URI. A failed download or copy shows an unavailable-image toast instead.
 */
package com.telrarex.vkapp.task;

import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.telrarex.base.BaseActivity;
import com.telrarex.base.util.ShareHelper;
import com.telrarex.vkapp.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class ImageShareTask extends AsyncTask<String, Void, File> {

  private final BaseActivity activity;
  private String chooserTitle;
  private String packageName;

  public ImageShareTask(BaseActivity activity, String chooserTitle, String packageName) {
    this.activity = activity;
    this.chooserTitle = chooserTitle;
    this.packageName = packageName;
  }

  @Override
  protected File doInBackground(String... strings) {
    return downloadImage(strings);
  }

  /**
   * Takes the URL from strings[0] and blocks until Glide delivers the full-size cached file.
   */
  protected File downloadImage(String... strings) {
    final String url = strings[0];
    File file = null;

    // Any download failure leaves file null, and shareImage then tells the user the image is
    // unavailable.
    try {
      file = Glide
          .with(activity)
          .load(url)
          .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
          .get();
    } catch (Exception e) {
    }

    return file;
  }

  @Override
  protected void onPostExecute(File file) {
    shareImage(file);
  }

  protected void shareImage(File file) {
    if (file != null) {
      try {
        File shareFile;

        File sharedFolder = new File(this.activity.getCacheDir(), "images");
        //noinspection ResultOfMethodCallIgnored
        sharedFolder.mkdirs();

        Random random = new Random();
        // nextInt(20) yields 0 to 19, so copies rotate among at most 20 names and overwrite an
        // earlier copy with the same name. Every copy gets a .gif name whatever the image format.
        String fileName = "img_" + random.nextInt(20) + ".gif";

        shareFile = new File(sharedFolder, fileName);

        byte[] buffer = new byte[500 * 1024];

        try (InputStream inputStream = new FileInputStream(file);
            FileOutputStream outputStream = new FileOutputStream(shareFile)) {
          int read = inputStream.read(buffer);
          while (read != -1) {
            outputStream.write(buffer, 0, read);
            read = inputStream.read(buffer);
          }
        }

        // The authority is the package name plus .fileprovider. It must match a FileProvider
        // declared with that authority whose paths cover the cache images folder, or getUriForFile
        // fails.
        Uri uri = FileProvider.getUriForFile(
            this.activity,
            this.packageName + ".fileprovider",
            shareFile
        );

        ShareHelper.share(this.activity, uri, this.chooserTitle);
      } catch (IOException e) {
        activity.showShortToast(this.activity.getString(R.string.msg_image_unavailable));
        e.printStackTrace();
      }
    } else {
      activity.showShortToast(this.activity.getString(R.string.msg_image_unavailable));
    }
  }
}
