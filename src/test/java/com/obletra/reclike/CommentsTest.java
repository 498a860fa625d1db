/*
 * Drives the comment screen of post 102 from the feed: the screen opens from the post's row,
 * comments are written in the add dialog, and rows are checked for name, text, size and colour.
 * Each test builds on the harness setup and clicks views, then idles the main looper or waits so
 * background replies land. The tests also cover choosing the signing account when there are none,
 * one or two.
 */
package com.obletra.reclike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telrarex.vkapp.AppResources;
import com.telrarex.vkapp.CommentActivity;
import com.telrarex.vkapp.database.DatabaseManager;
import com.telrarex.vkapp.model.Comment;
import com.telrarex.vkapp.model.Profile;
import com.telrarex.vkapp.util.ProfileStorage;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends AppHarness {

    /**
     * A post the server has no comments for, so the first written comment takes its count from 0
     * to 1.
     */
    private static final long POST = 102;

    /**
     * feedRow scrolls the post into view; follow then builds the activity that the comment button
     * started.
     */
    private CommentActivity openComments(MainActivity feed) {
        feedRow(feed, POST).findViewById(AppResources.IdRes.post_btn_comment).performClick();
        return follow(feed);
    }

    /**
     * Idles after OK so the dialog's handlers run; returns the dialog so callers can compare it
     * with the latest one.
     */
    private AlertDialog write(CommentActivity comments, String text) {
        comments.findViewById(AppResources.IdRes.btn_add_comment).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static ListView list(CommentActivity comments) {
        return (ListView) comments.findViewById(AppResources.IdRes.comments_view);
    }

    /**
     * Builds a fresh view from the adapter, so positions outside the laid-out rows can be read
     * too.
     */
    private static View commentRow(CommentActivity comments, int position) {
        ListView list = list(comments);
        return list.getAdapter().getView(position, null, list);
    }

    private static String field(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the most recently shown dialog closes, which these tests take as the sign that
     * the server reply was handled.
     */
    private static void waitForReply() {
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private void waitForThanks() {
        waitFor(() -> ShadowToast.showedToast(app.getString(AppResources.StringRes.add_comment_thanks)));
    }

    @Test
    public void writtenCommentJoinsListAndFeedCountFollows() {
        ProfileStorage profiles = new ProfileStorage(app);
        profiles.saveProfile(new Profile("reader@example.com", "Reader"));
        MainActivity feed = startApp();
        CommentActivity comments = openComments(feed);
        // The post's brief and image show before any reply arrives.
        assertEquals(View.VISIBLE, comments.findViewById(AppResources.IdRes.comment_brief).getVisibility());
        assertEquals(View.VISIBLE, comments.findViewById(AppResources.IdRes.comment_image).getVisibility());
        waitForReply();
        // The server sent no comments, so the empty label shows.
        assertEquals(View.VISIBLE, comments.findViewById(AppResources.IdRes.label_no_comments).getVisibility());

        // Whitespace-only text opens no further dialog, so the add dialog stays the latest one.
        assertSame(write(comments, "   "), ShadowDialog.getLatestDialog());

        write(comments, "Nice picture");
        waitForThanks();
        // The list had no adapter while it was empty, so wait for one before reading rows.
        waitFor(() -> list(comments).getAdapter() != null);
        assertEquals(View.GONE, comments.findViewById(AppResources.IdRes.label_no_comments).getVisibility());
        View row = commentRow(comments, 0);
        // The saved profile's display name is shown as the author.
        assertEquals("Reader", field(row, AppResources.IdRes.comment_username));
        assertEquals("Nice picture", field(row, AppResources.IdRes.comment_text));

        // The comment screen's result reaches the feed, which shows the new count on the post's
        // row.
        finishInto(comments, feed);
        assertEquals("1", field(feedRow(feed, POST), AppResources.IdRes.post_comment_count));
        CommentActivity again = openComments(feed);
        // Reopening shows the comment from local storage at once, and the server reply doesn't
        // duplicate it.
        assertEquals(1, list(again).getAdapter().getCount());
        waitForReply();
        assertEquals(1, list(again).getAdapter().getCount());
    }

    @Test
    public void cachedCommentsShowAtOnceNewOnesJoinAndNameMentions() {
        // Large text sets comment text to 18sp; dividing the pixel size by scaledDensity gives
        // that value back.
        new ProfileStorage(app).setTextSizeLarge(true);
        // A comment stored locally an hour before now, shown before any server reply arrives.
        new DatabaseManager(app).getPostDao().insertComments(POST,
                Collections.singletonList(new Comment("Hello", "Olga", 2, System.currentTimeMillis() / 1000 - 3600)));
        CommentActivity comments = openComments(startApp());
        View olga = commentRow(comments, 0);
        TextView name = (TextView) olga.findViewById(AppResources.IdRes.comment_username);
        assertEquals("Olga", name.getText().toString());
        TextView text = (TextView) olga.findViewById(AppResources.IdRes.comment_text);
        assertEquals(18f, text.getTextSize() / app.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals(app.getColor(AppResources.ColorRes.gender_female_color), name.getCurrentTextColor());
        assertEquals(View.GONE, comments.findViewById(AppResources.IdRes.label_no_comments).getVisibility());

        // With no saved profile and a single account, writing saves a profile for that account
        // without asking.
        write(comments, "Hi");
        waitForThanks();
        assertEquals("reader@example.com", new ProfileStorage(app).loadProfile().getEmail());
        waitFor(() -> list(comments).getAdapter().getCount() == 2);
        // The new comment comes first, with its author shown as a masked form of the account name.
        assertEquals("reade***", field(commentRow(comments, 0), AppResources.IdRes.comment_username));

        // Tapping another author's name opens the add dialog prefilled with that name and a comma.
        commentRow(comments, 1).findViewById(AppResources.IdRes.comment_username).performClick();
        AlertDialog mention = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Olga, ", ((EditText) shadowOf(mention).getView()).getText().toString());
    }

    @Test
    public void severalAccountsAskWhichOne() {
        // With two accounts, writing first asks which one to use; picking the second saves its
        // profile.
        shadowOf(AccountManager.get(app)).addAccount(new Account("second@example.com", "com.google"));
        CommentActivity comments = openComments(startApp());
        write(comments, "Picked");
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView accounts = (ListView) shadowOf(picker).getView();
        assertEquals(2, accounts.getAdapter().getCount());
        shadowOf(accounts).performItemClick(1);
        waitForThanks();
        assertEquals("second@example.com", new ProfileStorage(app).loadProfile().getEmail());
    }

    @Test
    public void noAccountShowsError() {
        // Without any account, writing shows the account error toast and saves no profile.
        shadowOf(AccountManager.get(app)).removeAllAccounts();
        CommentActivity comments = openComments(startApp());
        write(comments, "Lost");
        assertTrue(ShadowToast.showedToast(app.getString(AppResources.StringRes.profile_account_error)));
        assertNull(new ProfileStorage(app).loadProfile());
    }
}
