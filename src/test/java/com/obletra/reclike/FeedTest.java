/*
 * Drives the feed on a fixed 400 by 760 dp screen across many features: bundled posts on first
 * start, the offer of the server's newer posts, votes and their batched upload, and the favourite
 * and liked sections. It also covers search with its input rules and limits, update throttling,
 * folding of seen posts, the menu panel, comment counts returned from the comment screen, a
 * version 1 database upgrade and a profile setting. Helpers read rows as fresh adapter views, open
 * menu items with the menu key and a click, and read server like counts back through the API. Most
 * tests begin with start(), whose wait ensures the first server fetch is done.
 */
package com.obletra.reclike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.codec.text.StringCodec;
import com.telrarex.base.util.ApiClient;
import com.telrarex.vkapp.CommentActivity;
import com.telrarex.vkapp.ProfileActivity;
import com.telrarex.vkapp.database.DatabaseManager;
import com.telrarex.vkapp.database.PostDao;
import com.telrarex.vkapp.model.Post;
import com.telrarex.vkapp.model.PostLike;
import com.telrarex.vkapp.util.ProfileStorage;
import com.telrarex.vkapp.util.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class FeedTest extends AppHarness {
    /**
     * Set by start(), or directly by tests that must look at the feed before the newer posts are
     * offered.
     */
    private MainActivity feed;
    private ListView list;

    /** Starts the app and waits for the server's newer posts to be offered. */
    private Button start() {
        feed = startApp();
        list = feed.findViewById(R.id.list_view);
        Button showNew = feed.findViewById(R.id.btn_show_new);
        // The button shows after the fetch of newer posts finishes, so later checks see a settled
        // list.
        waitFor(() -> showNew.getVisibility() == View.VISIBLE);
        return showNew;
    }

    /**
     * A fresh, unattached row from the adapter, so any position can be read without scrolling; the
     * tests also click these views.
     */
    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Top-level items only; posts folded into an item's group are left out.
     */
    private List<Long> shownIds() {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) ids.add(list.getAdapter().getItemId(i));
        return ids;
    }

    /** The shown posts with the seen ones folded into them, in list order. */
    private List<Long> listed() {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Post post = (Post) list.getAdapter().getItem(i);
            // Adding each item's group makes the size the total post count, however many posts are
            // folded.
            ids.addAll(post.getGroup());
            ids.add(post.getId());
        }
        return ids;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void click(View view, int id) {
        view.findViewById(id).performClick();
        // Idling runs the work the click posted before the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The menu key opens the panel; the item is then found in the window's view tree and clicked.
     */
    private void menu(int item) {
        feed.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        click(feed.getWindow().getDecorView(), item);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private PostDao store() {
        return new DatabaseManager(app).getPostDao();
    }

    /**
     * Asks for all posts from id 0 and maps each post id to the server's like count; the parameter
     * is encoded, and the reply is decoded after skipping its first three characters.
     */
    private Map<Long, Integer> serverLikes() {
        String reply = ApiClient.execute(server.url() + "get_posts.php",
                List.of(new BasicNameValuePair("last_post_id", StringCodec.encode("0"))));
        Map<Long, Integer> likes = new HashMap<>();
        for (PostLike like : ResponseParser.parseLikes(StringCodec.decode(reply.substring(3)))) {
            likes.put(like.getId(), like.getLike());
        }
        return likes;
    }

    /**
     * Searches depth-first and returns the first EditText found, or null when the tree has none.
     */
    private static EditText field(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Types the query without confirming, so each test can choose a button or cancel.
     */
    private AlertDialog search(String query) {
        menu(R.id.menu_item_search);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        field(dialog.getWindow().getDecorView()).setText(query);
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets the dialog's click handler and the list refresh run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartShowsBundledPostsThenOffersTheServersNewerOnes() {
        feed = startApp();
        list = feed.findViewById(R.id.list_view);
        // Before any reply, the bundled posts show with the highest id first.
        assertEquals(List.of(106L, 105L, 104L, 103L, 102L, 101L), shownIds());
        View first = row(0);
        // Either day is accepted, since the formatted date depends on the time zone.
        assertTrue(text(first, R.id.post_date).matches("(01 Jun|31 May) 2024"));
        String cut = text(first, R.id.post_text);
        // Long text is cut to at most 250 characters plus "..."; the show-all button reveals the
        // rest.
        assertTrue(cut.startsWith("Morning walk.") && cut.endsWith("...") && cut.length() <= 253);
        assertEquals("14", text(first, R.id.post_like_count));
        assertEquals("2", text(first, R.id.post_comment_count));
        assertEquals(View.VISIBLE, first.findViewById(R.id.post_image).getVisibility());
        // Row 2 has no image, and row 1 needs no show-all button.
        assertEquals(View.GONE, row(2).findViewById(R.id.post_image).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.post_btn_show_all_text).getVisibility());
        click(first, R.id.post_btn_show_all_text);
        assertTrue(text(first, R.id.post_text).endsWith("Have a good day, everyone."));

        Button showNew = feed.findViewById(R.id.btn_show_new);
        waitFor(() -> showNew.getVisibility() == View.VISIBLE);
        // A toast and the button's text announce 3 newer posts.
        assertEquals(app.getString(R.string.msg_new_posts_loaded), toast());
        assertEquals(app.getString(R.string.btn_show_new_posts, 3), showNew.getText().toString());
        showNew.performClick();
        assertEquals(View.GONE, showNew.getVisibility());
        // 6 bundled posts plus 3 newer ones make 9 posts, counting the folded ones.
        assertEquals(9, listed().size());
        // Images load in the background; the wait ends when the first row's image holds a
        // TransitionDrawable.
        waitFor(() -> list.getChildCount() > 0
                && ((ImageView) list.getChildAt(0).findViewById(R.id.post_image)).getDrawable() instanceof TransitionDrawable);
        // No row shows either ad layout.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(i);
            assertEquals(View.GONE, row.findViewById(R.id.post_ad_app_install).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.post_ad_content).getVisibility());
        }
    }

    @Test
    public void postsOfAVersionOneDatabaseStayAfterTheUpgrade() {
        // A hand-built version 1 schema holding one post (id 50, its text and 7 likes); opening
        // the app must upgrade it.
        SQLiteDatabase old = app.openOrCreateDatabase("database.db", 0, null);
        old.execSQL("CREATE TABLE POST (ID INTEGER PRIMARY KEY UNIQUE, TEXT TEXT, IMG_URL TEXT, LIKE INTEGER)");
        old.execSQL("CREATE TABLE POST_FLAG (POST_ID INTEGER, FLAG INTEGER, VALUE INTEGER)");
        old.execSQL("INSERT INTO POST VALUES (?, ?, ?, ?)", new Object[]{50, "Kept from version 1", "", 7});
        old.setVersion(1);
        old.close();
        start();
        // Only post 50 is listed: bundled posts aren't added to the existing database, and the
        // newer posts wait behind the button.
        assertEquals(List.of(50L), shownIds());
        assertEquals("Kept from version 1", text(row(0), R.id.post_text));
        assertEquals("7", text(row(0), R.id.post_like_count));
    }

    @Test
    public void votesChangeCountsAndAreSentInBatchesOfFive() {
        start();
        View first = row(0);
        // A like raises 14 to 15 and selects the button; a repeated like is refused with a toast.
        click(first, R.id.post_btn_like);
        assertEquals("15", text(first, R.id.post_like_count));
        assertTrue(first.findViewById(R.id.post_btn_like).isSelected());
        click(first, R.id.post_btn_like);
        assertEquals(app.getString(R.string.msg_like_before), toast());
        assertEquals("15", text(first, R.id.post_like_count));
        // Disliking after a like goes from 15 to 13, undoing the like and counting a dislike; only
        // the dislike button stays selected.
        click(first, R.id.post_btn_dislike);
        assertEquals("13", text(first, R.id.post_like_count));
        assertTrue(first.findViewById(R.id.post_btn_dislike).isSelected());
        assertFalse(first.findViewById(R.id.post_btn_like).isSelected());

        // Likes rows 1 to 4, which are posts 105 down to 102.
        for (int i = 1; i <= 4; i++) click(row(i), R.id.post_btn_like);
        // Four likes wait under flag 3, and the server still has post 105 at 31.
        assertEquals(4, store().getFlags(3).size());
        assertEquals(Integer.valueOf(31), serverLikes().get(105L));
        // The fifth like sends the batch: all five move to flag 2 and flag 3 empties. The server
        // then holds 32, 9, 23, 6 and 18 for posts 105 to 101, while post 106, disliked after its
        // like, keeps 14.
        click(row(5), R.id.post_btn_like);
        waitFor(() -> store().getFlags(2).size() == 5);
        assertTrue(store().getFlags(3).isEmpty());
        Map<Long, Integer> likes = serverLikes();
        assertEquals(List.of(32, 9, 23, 6, 18, 14), List.of(likes.get(105L), likes.get(104L), likes.get(103L),
                likes.get(102L), likes.get(101L), likes.get(106L)));

        View second = row(1);
        // Disliking a liked post takes its count down by 2, here from 32 to 30.
        click(second, R.id.post_btn_dislike);
        assertEquals("30", text(second, R.id.post_like_count));
        // Three more dislikes plus post 106's earlier one make five under flag 4, and these are
        // sent. On the server, posts 105 to 102 each drop by 2, and 106, whose like was never
        // sent, drops by 1.
        for (int i = 2; i <= 4; i++) click(row(i), R.id.post_btn_dislike);
        waitFor(() -> store().getFlags(4).size() == 5);
        likes = serverLikes();
        assertEquals(List.of(30, 7, 21, 4, 13), List.of(likes.get(105L), likes.get(104L), likes.get(103L),
                likes.get(102L), likes.get(106L)));
    }

    @Test
    public void favouritesAndMyLikesAreSectionsOfTheMenu() {
        start();
        // Favourites starts empty and shows the no-posts label; back in All posts the label hides.
        menu(R.id.menu_item_favorites);
        assertEquals(View.VISIBLE, feed.findViewById(R.id.label_no_posts).getVisibility());
        menu(R.id.menu_item_all_posts);
        assertEquals(View.GONE, feed.findViewById(R.id.label_no_posts).getVisibility());
        // Nine posts by descending id once the newer ones are shown.
        assertEquals(List.of(209L, 208L, 207L, 106L, 105L, 104L, 103L, 102L, 101L), listed());

        // Row 1's post becomes the only favourite and row 2's the only like; row 3 is favourited
        // and then unfavourited, so it appears in neither section.
        long favourite = list.getAdapter().getItemId(1);
        long liked = list.getAdapter().getItemId(2);
        View second = row(1);
        click(second, R.id.post_btn_favorite);
        assertEquals(app.getString(R.string.msg_favorite_added), toast());
        assertTrue(second.findViewById(R.id.post_btn_favorite).isSelected());
        click(row(3), R.id.post_btn_favorite);
        click(row(3), R.id.post_btn_favorite);
        assertEquals(app.getString(R.string.msg_favorite_removed), toast());
        click(row(2), R.id.post_btn_like);

        // Each section then lists just its matching post, which keeps its selected state.
        menu(R.id.menu_item_favorites);
        assertEquals(List.of(favourite), shownIds());
        assertTrue(row(0).findViewById(R.id.post_btn_favorite).isSelected());
        menu(R.id.menu_item_my_likes);
        assertEquals(List.of(liked), shownIds());
    }

    @Test
    public void searchFiltersHighlightsAndRestoresTheSection() {
        start();
        TextView applied = feed.findViewById(R.id.search_btn_applied_text);
        AlertDialog dialog = search("RIVER");
        EditText input = field(dialog.getWindow().getDecorView());
        // The input drops the quote and the emoji and stops at 20 characters, so the tail is cut.
        input.append("\"");
        input.append("\uD83D\uDE00");
        input.append("-a-long-tail-to-cut");
        assertEquals("RIVER-a-long-tail-to", input.getText().toString());
        input.setText("RIVER");
        // Matching ignores case: only post 106 matches, and the match is wrapped in bold red
        // markup that keeps the post's own lowercase.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(106L), shownIds());
        assertTrue(((Post) list.getAdapter().getItem(0)).getText().contains("The <b><font color=\"red\">river</font></b> was"));
        // The applied label shows the query and the match count; tapping it clears the search and
        // restores all 9 posts.
        assertEquals(app.getString(R.string.search_applied_text, "RIVER", 1), applied.getText().toString());
        applied.performClick();
        assertEquals(View.GONE, applied.getVisibility());
        assertEquals(9, listed().size());
        // A ">" query is highlighted even inside text that begins with "<b>".
        press(search(">"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(((Post) list.getAdapter().getItem(0)).getText().startsWith("<b<b><font color=\"red\">></font></b>"));
        applied.performClick();

        // Row 1 becomes the only favourite, so the Favourites search below has one post to
        // restore.
        long favourite = list.getAdapter().getItemId(1);
        click(row(1), R.id.post_btn_favorite);
        menu(R.id.menu_item_favorites);
        dialog = search("no such words");
        // The dialog title names the current section.
        assertEquals("Search: Favourites", shadowOf(dialog).getTitle().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // A search with no match shows a toast, the empty label and a count of 0.
        assertEquals(app.getString(R.string.search_nothing_found), toast());
        assertEquals(View.VISIBLE, feed.findViewById(R.id.label_no_posts).getVisibility());
        assertEquals(app.getString(R.string.search_applied_text, "no such words", 0), applied.getText().toString());
        // Back first clears the search and restores the section, instead of closing the feed.
        feed.onBackPressed();
        assertEquals(View.GONE, applied.getVisibility());
        assertEquals(List.of(favourite), shownIds());
        assertFalse(feed.isFinishing());

        // Neither the cancel button nor cancelling the dialog changes the list.
        press(search("river"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of(favourite), shownIds());
        search("river").cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(favourite), shownIds());
    }

    @Test
    public void searchStopsAtOneHundredMatchesAndAdvisesLongerQueries() {
        List<Post> made = new ArrayList<>();
        // 120 stored posts, with ids 1001 to 1120, each of whose text contains its id.
        for (long id = 1001; id <= 1120; id++) made.add(new Post(id, "Post number " + id, "", 0, 0, 1700000000L + id));
        store().insertPosts(made);
        feed = startApp();
        list = feed.findViewById(R.id.list_view);
        // Waits for the no-update toast; the list then holds just these 120 posts, with no bundled
        // or server posts.
        waitFor(() -> app.getString(R.string.msg_no_update).equals(toast()));
        assertEquals(120, listed().size());

        // "number" matches all 120 posts, but the list stops at 100 and a limit toast shows.
        press(search("number"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(100, list.getAdapter().getCount());
        assertEquals(app.getString(R.string.search_limit_100), toast());
        // "11" matches 22 posts (1011, 1100 to 1119 and 1120) and still brings the advice toast.
        press(search("11"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(22, list.getAdapter().getCount());
        assertEquals(app.getString(R.string.search_limit_advice), toast());
    }

    @Test
    public void updateAsksTheServerAtMostEveryFiveMinutes() {
        start();
        // Starts the update from My likes, with earlier toasts cleared so only this update's
        // toasts are checked.
        menu(R.id.menu_item_my_likes);
        ShadowToast.reset();
        menu(R.id.menu_item_update);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.msg_update_posts)));
        // The server has nothing newer: the no-update toast follows, and all 9 posts are listed.
        waitFor(() -> app.getString(R.string.msg_no_update).equals(toast()));
        assertEquals(9, listed().size());
        // An empty query keeps the plain search title, and cancelling changes nothing.
        AlertDialog dialog = search("");
        assertEquals(app.getString(R.string.search_title), shadowOf(dialog).getTitle().toString());
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, listed().size());
        // A second update right after the first is refused with the request-limit toast.
        menu(R.id.menu_item_update);
        assertEquals(app.getString(R.string.msg_update_posts_request_limit), toast());
    }

    @Test
    public void seenPostsFoldIntoTheNextPostsButton() {
        // Shows the newer posts, then selects each of the 9 positions in turn.
        start().performClick();
        for (int i = 0; i < 9; i++) {
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Reopening All posts folds seen posts into others: the number of rows lost equals the
        // number of posts under flag 1.
        menu(R.id.menu_item_all_posts);
        List<Long> shown = shownIds();
        assertTrue(shown.size() < 9);
        assertEquals(9 - shown.size(), store().getPostIdsByFlag(1).size());
        // Finds the first item carrying folded posts; its button gives their number, and a click
        // unfolds them as rows.
        int folded = 0;
        while (((Post) list.getAdapter().getItem(folded)).getGroup().isEmpty()) folded++;
        Button seen = row(folded).findViewById(R.id.post_btn_seen_posts);
        assertEquals(View.VISIBLE, seen.getVisibility());
        int group = ((Post) list.getAdapter().getItem(folded)).getGroup().size();
        assertEquals(app.getString(R.string.btn_seen_posts, group), seen.getText().toString());
        seen.performClick();
        assertEquals(shown.size() + group, list.getAdapter().getCount());
    }

    @Test
    public void menuPanelOpensClosesAndColoursTheSection() {
        start();
        View menuLayout = feed.findViewById(R.id.menu_layout);
        View panel = feed.findViewById(R.id.menu_panel);
        // The menu key shows the layout and the panel; tapping the layout hides them.
        feed.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(menuLayout.isShown() && panel.isShown());
        menuLayout.performClick();
        assertEquals(View.GONE, menuLayout.getVisibility());
        // The action bar item opens the panel too, and back closes it without finishing the feed.
        shadowOf(feed).clickMenuItem(R.id.menu_action);
        assertTrue(panel.isShown());
        feed.onBackPressed();
        assertEquals(View.GONE, menuLayout.getVisibility());
        assertFalse(feed.isFinishing());

        // The current section's label takes main_color, and the other labels turn white.
        int selected = app.getColor(R.color.main_color);
        TextView all = feed.findViewById(R.id.menu_item_all_posts);
        TextView likes = feed.findViewById(R.id.menu_item_my_likes);
        assertEquals(selected, all.getCurrentTextColor());
        menu(R.id.menu_item_my_likes);
        assertEquals(selected, likes.getCurrentTextColor());
        assertEquals(Color.WHITE, all.getCurrentTextColor());
        // With the panel closed, back finishes the feed.
        feed.onBackPressed();
        assertTrue(feed.isFinishing());
    }

    @Test
    public void commentCountFromTheCommentsScreenUpdatesTheRow() {
        start();
        click(list.getChildAt(0), R.id.post_btn_comment);
        // The comment screen is started for a result, with the post's id as post_id.
        Intent opened = shadowOf(feed).getNextStartedActivityForResult().intent;
        assertEquals(CommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(106L, opened.getLongExtra("post_id", 0));
        // A result with post 106 and a count of 7 updates that row once the looper idles.
        shadowOf(feed).receiveResult(opened, MainActivity.RESULT_OK,
                new Intent().putExtra("post_id", 106L).putExtra("comment", 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", text(list.getChildAt(0), R.id.post_comment_count));
    }

    @Test
    public void profileThatHidesGifsReloadsTheListWithoutThem() {
        start().performClick();
        menu(R.id.menu_item_profile);
        ProfileActivity profile = follow(feed);
        // Waits until the profile screen has stored a profile before changing it.
        waitFor(() -> new ProfileStorage(app).loadProfile() != null);
        // Turns GIFs off, saves, and leaves the profile screen.
        click(profile.getWindow().getDecorView(), R.id.profile_disable_gif);
        click(profile.getWindow().getDecorView(), R.id.profile_save_btn);
        click(profile.getWindow().getDecorView(), R.id.navigation_back);
        // The profile's result is passed to the feed directly; the reloaded list lacks posts 208,
        // 105 and 104.
        feed.onActivityResult(20180201, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        assertEquals(List.of(209L, 207L, 106L, 103L, 102L, 101L), listed());
    }
}
