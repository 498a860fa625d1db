/*
 * Shows a bitmap over the screen in one image view and hides it again on a tap or on Back.
 * onCreate must run before showImage or hideIfShown, because it looks up the view they both use.
 * Every hide also calls showInterstitial with 150, which is empty here so that a subclass can
 * override it.
 */
package com.telrarex.vkapp.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telrarex.base.BaseActivity;
import com.telrarex.vkapp.AppResources;

public class FullscreenImageActivity extends BaseActivity {
    private ImageView fullscreenImage;

    public void showImage(Bitmap bitmap) {
        fullscreenImage.setVisibility(View.VISIBLE);
        fullscreenImage.setImageBitmap(bitmap);
    }

    private void hideImage() {
        fullscreenImage.setVisibility(View.GONE);
        showInterstitial(150);
    }

    protected void showInterstitial(int intervalSeconds) {

    }

    /**
     * Hides the image if it is visible and returns whether it was, so a caller can treat the event
     * as already handled.
     */
    boolean hideIfShown() {
        boolean wasShown = fullscreenImage.getVisibility() == View.VISIBLE;
        if (wasShown) {
            hideImage();
        }
        return wasShown;
    }
    @Override
    public void onBackPressed() {
        if (!hideIfShown()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fullscreenImage = (ImageView) findViewById(AppResources.IdRes.fullscreen_img);
        fullscreenImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideImage();
            }
        });
    }
}
