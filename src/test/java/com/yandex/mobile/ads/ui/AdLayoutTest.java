/*
 * Robolectric tests of the ad layout helpers. One part is a visibility controller that shows a
 * loading view after a delay. The other is a pair of layout strategies that wrap ad content, set
 * orientation and background, and reveal a loader. Each test builds views on a live Activity and
 * drives the main looper by hand with idle, so delayed tasks run at known times. It then checks
 * visibility, child order, sizes and requested orientation.
 */
package com.yandex.mobile.ads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.LayoutHelper;
import com.yandex.mobile.ads.Placement;
import com.yandex.mobile.ads.ui.layout.LayoutStrategy;
import com.yandex.mobile.ads.ui.layout.LayoutStrategyFactory;
import com.yandex.mobile.ads.ui.visibility.VisibilityController;
import com.yandex.mobile.ads.ui.visibility.VisibilityControllerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdLayoutTest {

    /**
     * setup() creates, starts and resumes the Activity, so views given to setContentView can be
     * laid out; JUnit builds a fresh instance, and so a fresh Activity, for each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Moves the main looper's clock forward by millis and runs every task due by then; idle(0)
     * only runs work that is already due, such as a pending layout pass.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void loadingControllerShowsAfterDelayUnlessCancelledAndOtherDoesNothing() {
        View view = new View(activity);
        // With true, the view starts GONE and turns VISIBLE exactly 200 ms after showDelayed, as
        // the 199 ms and then 1 ms steps below pin down.
        VisibilityController loading = VisibilityControllerFactory.create(view, true);
        assertEquals(View.GONE, view.getVisibility());
        loading.showDelayed();
        idle(199);
        assertEquals(View.GONE, view.getVisibility());
        idle(1);
        assertEquals(View.VISIBLE, view.getVisibility());

        // Hiding takes effect at once; the next blocks check that both cancel() and
        // setHidden(true) stop a pending showDelayed from firing, and that setHidden(false) shows
        // the view again with no delay.
        loading.setHidden(true);
        assertEquals(View.GONE, view.getVisibility());
        loading.showDelayed();
        loading.cancel();
        idle(500);
        assertEquals(View.GONE, view.getVisibility());
        loading.showDelayed();
        loading.setHidden(true);
        idle(500);
        assertEquals(View.GONE, view.getVisibility());
        loading.setHidden(false);
        assertEquals(View.VISIBLE, view.getVisibility());

        // With false, creation forces the view VISIBLE even from GONE, and setHidden(true) then
        // leaves it visible.
        View other = new View(activity);
        other.setVisibility(View.GONE);
        VisibilityController immediate = VisibilityControllerFactory.create(other, false);
        assertEquals(View.VISIBLE, other.getVisibility());
        immediate.setHidden(true);
        assertEquals(View.VISIBLE, other.getVisibility());
    }

    @Test
    public void simpleStrategyWrapsContentFullSizeUnderTheLoader() {
        ProgressBar loader = new ProgressBar(activity);
        // true, true gives a RelativeLayout wrapper with the content as child 0 and the loader
        // above it as child 1.
        LayoutStrategy strategy = LayoutStrategyFactory.create(loader, true, true);
        TextView content = new TextView(activity);
        RelativeLayout wrapper = (RelativeLayout) strategy.wrap(content, new Placement<String>("R-M-1", 1, new AdSize(300, 250)));
        RelativeLayout root = new RelativeLayout(activity);
        root.addView(wrapper);
        activity.setContentView(root);
        // Runs the layout pass so the widths and heights compared below are real.
        idle(0);

        assertSame(content, wrapper.getChildAt(0));
        assertSame(loader, wrapper.getChildAt(1));
        // The content fills the root and ignores the 300x250 size in the Placement.
        assertEquals(root.getWidth(), content.getWidth());
        assertEquals(root.getHeight(), content.getHeight());
        // This strategy leaves the orientation unspecified even for a wider-than-tall size.
        strategy.applyOrientation(activity, new AdSize(400, 300));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        strategy.applyBackground(root);
        assertSame(LayoutHelper.Drawables.simpleBackground, root.getBackground());
        assertEquals(View.GONE, loader.getVisibility());
        strategy.onShow();
        idle(200);
        assertEquals(View.VISIBLE, loader.getVisibility());
        // One more layout pass is needed before the loader is stretched to the content's height.
        idle(0);
        assertEquals(content.getHeight(), loader.getHeight());
    }

    @Test
    public void flipStrategyFlipsToTheContentLocksOrientationAndPaintsBackground() {
        ProgressBar loader = new ProgressBar(activity);
        // true, false lays the content out at the Placement size in dp, for example 300 dp times
        // the density for the width, inside a back container that starts INVISIBLE, while the
        // wrapper's second child covers the same top-left corner.
        LayoutStrategy strategy = LayoutStrategyFactory.create(loader, true, false);
        TextView content = new TextView(activity);
        View flip = strategy.wrap(content, new Placement<String>("R-M-1", 1, new AdSize(300, 250)));
        RelativeLayout root = new RelativeLayout(activity);
        root.addView(flip);
        activity.setContentView(root);
        idle(0);

        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(300 * density), content.getWidth());
        assertEquals(Math.round(250 * density), content.getHeight());
        ViewGroup back = (ViewGroup) content.getParent();
        View front = ((ViewGroup) flip).getChildAt(1);
        assertEquals(content.getLeft(), front.getLeft());
        assertEquals(content.getTop(), front.getTop());
        assertEquals(View.INVISIBLE, back.getVisibility());
        assertEquals(View.VISIBLE, front.getVisibility());

        // Square sizes leave the orientation unspecified, wider sizes lock landscape and taller
        // ones lock sensor portrait.
        strategy.applyOrientation(activity, new AdSize(100, 100));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        strategy.applyOrientation(activity, new AdSize(400, 300));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        strategy.applyOrientation(activity, new AdSize(300, 400));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        strategy.applyBackground(root);
        assertSame(LayoutHelper.Drawables.flipBackground, root.getBackground());

        // One second after onShow the flip has finished: the back is shown, the front is gone,
        // rotation is 0 and the loader is visible.
        strategy.onShow();
        idle(1000);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.GONE, front.getVisibility());
        assertEquals(0f, flip.getRotationY(), 0f);
        assertEquals(View.VISIBLE, loader.getVisibility());
        strategy.setHidden(true);
        assertEquals(View.GONE, loader.getVisibility());
        // cancelPending right after onShow keeps the loader from being shown again.
        strategy.onShow();
        strategy.cancelPending();
        idle(1000);
        assertEquals(View.GONE, loader.getVisibility());
        // The loader sits in the back container after the content, so it is drawn on top of it.
        assertTrue(back.indexOfChild(loader) > back.indexOfChild(content));
    }
}
