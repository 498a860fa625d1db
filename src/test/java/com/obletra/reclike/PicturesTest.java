/*
 * Robolectric tests for how feed posts show, save and share their pictures, and for the info
 * dialog. startFeed and showNewPosts prepare the feed's list view. row then picks posts by the
 * kind of link they carry, and post and postOf map a visible row back to its Post through the
 * adapter. The tall screen qualifier gives the list room to lay out every row as a child, which
 * showNewPosts waits for. Glide is torn down after each test.
 */
package com.obletra.reclike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.telrarex.vkapp.AppResources;
import com.telrarex.vkapp.CommentActivity;
import com.telrarex.vkapp.model.Post;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h6000dp")
public class PicturesTest extends AppHarness {
    /**
     * Set by startFeed and used by the row helpers, so startFeed, or startApp for feed alone, must
     * run before them.
     */
    private MainActivity feed;
    private ListView list;

    @After
    public void tearDownGlide() {
        // Runs after each test, so Glide state from one test does not carry into the next.
        Glide.tearDown();
    }

    private void startFeed() {
        feed = startApp();
        list = feed.findViewById(AppResources.IdRes.list_view);
    }

    private void showNewPosts() {
        View showNew = feed.findViewById(AppResources.IdRes.btn_show_new);
        // The show-new button is waited for before it is clicked. After the click, the helper
        // waits until every adapter item is laid out as a child, since row and post only walk the
        // children.
        waitFor(() -> showNew.getVisibility() == View.VISIBLE);
        showNew.performClick();
        waitFor(() -> list.getChildCount() == list.getAdapter().getCount());
    }

    /** The row of the n-th post (newest first) whose link is a picture, a document or none. */
    private View row(String kind, int n) {
        for (int i = 0; i < list.getChildCount(); i++) {
            String link = post(i).getImgUrl();
            String found = link.isEmpty() ? "none" : link.contains("/doc") ? "doc"
                    : link.startsWith("http://127.0.0.1") ? "img" : "unreachable";
            // The post-decrement skips n matches first: with n = 1 the first matching row only
            // moves n to 0, and the second match is returned.
            if (found.equals(kind) && n-- == 0) return list.getChildAt(i);
        }
        // Thrown when fewer than n + 1 rows of the kind are laid out.
        throw new AssertionError("no " + kind);
    }

    private Post post(int index) {
        // Child indexes count from the first visible row, so the offset turns a child index into
        // an adapter position.
        return (Post) list.getAdapter().getItem(list.getFirstVisiblePosition() + index);
    }

    private Post postOf(View row) {
        return post(list.indexOfChild(row));
    }

    private static ImageView image(View row) {
        return row.findViewById(AppResources.IdRes.post_image);
    }

    private View loadedPicture() {
        View row = row("img", 0);
        // A picture counts as loaded once its image view holds a TransitionDrawable.
        waitFor(() -> image(row).getDrawable() instanceof TransitionDrawable);
        return row;
    }

    private Intent nextChosen() {
        waitFor(() -> shadowOf(feed).peekNextStartedActivity() != null);
        // Sharing starts a chooser; the intent actually offered to the user is its EXTRA_INTENT
        // extra.
        Intent chooser = shadowOf(feed).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void feedPicturesAndFullScreen() {
        startFeed();
        View none = row("none", 0);
        assertEquals(View.GONE, image(none).getVisibility());
        assertEquals(View.GONE, none.findViewById(AppResources.IdRes.post_btn_save).getVisibility());
        showNewPosts();
        View picture = loadedPicture();
        View unreachable = row("unreachable", 0);
        // A link that cannot be reached gets the not-available placeholder resource.
        assertEquals(AppResources.DrawableRes.img_image_not_available, shadowOf(image(unreachable).getDrawable()).getCreatedFromResId());

        ImageView full = feed.findViewById(AppResources.IdRes.fullscreen_img);
        image(row("doc", 0)).performClick();
        // A tap on a document must not open full screen, so the test waits a fixed 500 ms and then
        // checks that the view is still hidden.
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(View.GONE, full.getVisibility());
        image(picture).performClick();
        waitFor(() -> full.getVisibility() == View.VISIBLE);
        assertNotNull(full.getDrawable());
        full.performClick();
        assertEquals(View.GONE, full.getVisibility());
        image(picture).performClick();
        waitFor(() -> full.getVisibility() == View.VISIBLE);
        // Back while the picture is full screen only hides it and does not finish the feed.
        feed.onBackPressed();
        assertEquals(View.GONE, full.getVisibility());
        assertFalse(feed.isFinishing());
    }

    @Test
    public void savesPictureAsJpgAndDocumentAsGif() throws Exception {
        startFeed();
        showNewPosts();
        // Saved files go to the Slova folder under the public Pictures directory and are named
        // slovo-<post id> with the extension below.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/Slova");
        View picture = loadedPicture();
        View save = picture.findViewById(AppResources.IdRes.post_btn_save);
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        save.performClick();
        // With the permission denied, the save click only shows the permission toast and writes no
        // file.
        assertEquals(app.getString(AppResources.StringRes.msg_image_permission), ShadowToast.getTextOfLatestToast());
        File jpg = new File(folder, "slovo-" + postOf(picture).getId() + ".jpg");
        assertFalse(jpg.exists());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        save.performClick();
        String saved = app.getString(AppResources.StringRes.msg_image_saved);
        waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(jpg.length() > 0);
        // After a successful save, the first broadcast asks the media scanner to scan exactly the
        // saved jpg.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(jpg), scan.getData());

        View doc = row("doc", 0);
        File gif = new File(folder, "slovo-" + postOf(doc).getId() + ".gif");
        doc.findViewById(AppResources.IdRes.post_btn_save).performClick();
        waitFor(gif::exists);
        // The first four bytes of a GIF file are the ASCII letters GIF8, so a document is stored
        // as a GIF and not converted to jpg.
        assertEquals("GIF8", new String(Files.readAllBytes(gif.toPath()), 0, 4));
    }

    @Test
    public void sharesTextPictureAndDocument() throws Exception {
        startFeed();
        View none = row("none", 0);
        none.findViewById(AppResources.IdRes.post_btn_share).performClick();
        Intent text = nextChosen();
        assertEquals("text/plain", text.getType());
        // A post without a picture is shared as plain text: the post's HTML turned into text, a
        // blank line, then the app's web address.
        assertEquals(Html.fromHtml(postOf(none).getText()) + "\n\n" + feed.getAppInfo().webUrl(), text.getStringExtra(Intent.EXTRA_TEXT));
        showNewPosts();

        View picture = loadedPicture();
        picture.findViewById(AppResources.IdRes.post_btn_share).performClick();
        Intent image = nextChosen();
        Uri uri = image.getParcelableExtra(Intent.EXTRA_STREAM);
        // The regex removes the last path segment, so for .../images/abc.jpg only the provider
        // authority and the images/ folder are compared, whatever the file is named.
        assertEquals("content://com.obletra.reclike.fileprovider/images/", uri.toString().replaceAll("[^/]*$", ""));
        assertTrue(image.getStringExtra(Intent.EXTRA_TEXT).endsWith(feed.getAppInfo().webUrl()));
        assertTrue((image.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Opening the shared URI through the content resolver and reading one byte shows the
        // provider really serves the file.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertTrue(in.read() >= 0);
        }

        row("doc", 0).findViewById(AppResources.IdRes.post_btn_share).performClick();
        Uri gif = nextChosen().getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(gif.toString().endsWith(".gif"));
    }

    @Test
    public void commentsGetPicturePreviewButNotForDocuments() {
        startFeed();
        showNewPosts();
        loadedPicture().findViewById(AppResources.IdRes.post_btn_comment).performClick();
        // The comment screen is started for a result, and a loaded picture travels along as the
        // image byte array extra.
        Intent comments = shadowOf(feed).getNextStartedActivityForResult().intent;
        assertNotNull(comments.getByteArrayExtra("image"));
        CommentActivity screen = follow(feed);
        assertEquals(View.VISIBLE, screen.findViewById(AppResources.IdRes.comment_image).getVisibility());

        row("doc", 0).findViewById(AppResources.IdRes.post_btn_comment).performClick();
        // For a document post the image extra is absent.
        assertNull(shadowOf(feed).getNextStartedActivity().getByteArrayExtra("image"));
    }

    @Test
    public void infoDialogOpensStoreSharesAppAndPrivacy() {
        feed = startApp();
        // The three entries follow the dialog's items in order: the store page, sharing the app,
        // and the privacy page. Null marks the share item, whose text is checked inside the
        // chooser's inner intent instead of as a URI.
        String[] expected = {"market://details?id=com.obletra.reclike", null, "http://vendor.example/privacy.html"};
        for (int item = 0; item < 3; item++) {
            // The dialog is opened again on each pass, because every item click closes it, as
            // asserted at the end of the loop.
            feed.findViewById(AppResources.IdRes.menu_item_info).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ListView items = (ListView) shadowOf(dialog).getView();
            items.performItemClick(null, item, item);
            Intent started = shadowOf(feed).getNextStartedActivity();
            if (expected[item] == null) {
                Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(feed.getAppInfo().webUrl(), send.getStringExtra(Intent.EXTRA_TEXT));
            } else {
                assertEquals(Uri.parse(expected[item]), started.getData());
            }
            assertFalse(dialog.isShowing());
        }
        String web = feed.getAppInfo().webUrl();
        // With activity checking on, Robolectric only starts intents that resolve. Only the web
        // address gets a browser registered here, so the store item ends up opening the web
        // address instead.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        feed.findViewById(AppResources.IdRes.menu_item_info).performClick();
        ((ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView()).performItemClick(null, 0, 0);
        assertEquals(Uri.parse(web), shadowOf(feed).getNextStartedActivity().getData());
    }
}
