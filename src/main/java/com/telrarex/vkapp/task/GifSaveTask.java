/*
 * Downloads an image by URL through Glide on a background thread, then copies the cached file into
 * a named pictures folder as fileName plus .gif. After copying, it hands the file to the media
 * scanner and shows a toast saying whether saving worked.
 */
package com.telrarex.vkapp.task;

import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.telrarex.base.BaseActivity;
import com.telrarex.base.util.MediaUtils;
import com.telrarex.vkapp.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifSaveTask extends AsyncTask<String, Void, File> {

  private final BaseActivity activity;
  private final String fileName;
  private final String folderName;

  public GifSaveTask(BaseActivity activity, String fileName, String folderName) {
    this.activity = activity;
    this.fileName = fileName;
    this.folderName = folderName;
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

    // Any download failure leaves file null, and saveGif then tells the user the image cannot be
    // loaded.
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
    saveGif(file);
  }

  protected void saveGif(File file) {
    if (file != null) {
      // Any existing file with the same name in that folder is overwritten.
      File shared = new File(MediaUtils.getPicturesDir(folderName), this.fileName + ".gif");
      try (InputStream inputStream = new FileInputStream(file);
          FileOutputStream outputStream = new FileOutputStream(shared)) {
        // Copies in 500 KB chunks; read returns -1 at the end of input, which ends the loop.
        byte[] buffer = new byte[500 * 1024];

        int read = inputStream.read(buffer);
        while (read != -1) {
          outputStream.write(buffer, 0, read);
          read = inputStream.read(buffer);
        }

        // Closing before the scan makes sure all bytes are written when the scanner reads the
        // file; the later automatic close does nothing more.
        outputStream.close();

        MediaUtils.scanMediaFile(activity, shared);

        activity.showShortToast(this.activity.getString(R.string.msg_image_saved));
      } catch (IOException e) {
        activity.showShortToast(this.activity.getString(R.string.msg_image_cannot_be_loaded));
        e.printStackTrace();
      }
    } else {
      activity.showShortToast(this.activity.getString(R.string.msg_image_cannot_be_loaded));
    }
  }
}
