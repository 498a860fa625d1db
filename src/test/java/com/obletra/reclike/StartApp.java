package com.obletra.reclike;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telrarex.vkapp.AppResources;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (tools/start-app.sh runs it): launches StartActivity against the API server
 * stand-in, follows it into the feed, waits for the server's reply and shows what is on the
 * screen: its texts, and under NATIVE graphics a screenshot in target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class StartApp extends AppHarness {

    @Test
    public void start() throws Exception {
        MainActivity feed = startApp();
        View showNew = feed.findViewById(AppResources.IdRes.btn_show_new);
        waitFor(() -> showNew.getVisibility() == View.VISIBLE || shadowOf(app).getShownToasts().size() > 1);
        View screen = feed.getWindow().getDecorView();
        System.out.println("== last toast: " + ShadowToast.getTextOfLatestToast() + " ==");
        System.out.println("== screen of " + feed.getClass().getSimpleName() + " ==");
        for (String text : visibleTexts(screen)) System.out.println(text);
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File file = new File("target/start-screen.png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + file.getAbsolutePath() + " ==");
        }
    }
}
