/*
 * Slides a view in from the left by its own width over 500 ms.
 */
package com.telrarex.base.util;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class ViewSlider
{
	public static void slideIn(View view)
	{
		// Starting at -width places the view fully off its left edge. If the view has not been
		// laid out yet, its width is 0 and no movement is seen.
		TranslateAnimation animation = new TranslateAnimation(-view.getWidth(), 0, 0, 0);
		animation.setDuration(500);
		// Fill-after keeps the view at its end position once the animation stops.
		animation.setFillAfter(true);
		view.startAnimation(animation);
		view.setVisibility(View.VISIBLE);
	}
}
