package com.obletra.reclike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telrarex.vkapp.AppResources;
import com.telrarex.vkapp.ProfileActivity;
import com.telrarex.vkapp.model.Post;
import com.telrarex.vkapp.util.OrderPreferences;
import com.telrarex.vkapp.util.ProfileStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppHarness {

    private ProfileActivity openProfile(MainActivity feed) {
        feed.findViewById(AppResources.IdRes.menu_item_profile).performClick();
        // follow's return value is used as the profile screen that the menu click opened.
        return follow(feed);
    }

    private static String text(ProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    private static void pick(int position) {
        // Clicks the item at the given position in the list of the latest alert dialog, which the
        // gender and account pickers use.
        shadowOf((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(position);
    }

    private static float postTextSp(MainActivity feed) {
        TextView text = (TextView) feedRow(feed, 106).findViewById(AppResources.IdRes.post_text);
        // Dividing the size in pixels by scaledDensity gives sp; a post text of 16 sp gives 16
        // whatever the density.
        return text.getTextSize() / feed.getResources().getDisplayMetrics().scaledDensity;
    }

    private static boolean hasPost(MainActivity feed, long id) {
        ListView list = (ListView) feed.findViewById(AppResources.IdRes.list_view);
        // Walks the whole adapter and not just the laid-out rows, so posts below the screen are
        // found too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == id) return true;
        }
        return false;
    }

    @Test
    public void savedNameAndGenderComeBackOnNextVisit() {
        MainActivity feed = startApp();
        ProfileActivity profile = openProfile(feed);
        waitFor(() -> "reader".equals(text(profile, AppResources.IdRes.profile_username)));
        assertEquals("reader@example.com", text(profile, AppResources.IdRes.profile_email));
        View save = profile.findViewById(AppResources.IdRes.profile_save_btn);
        // Save stays disabled until the form differs from what was loaded.
        assertFalse(save.isEnabled());

        EditText name = (EditText) profile.findViewById(AppResources.IdRes.profile_username);
        name.setText("");
        // An empty name also keeps save disabled.
        assertFalse(save.isEnabled());
        name.append("Anna");
        name.append("\"");
        name.append("\uD83D\uDE00");
        // The quote and the emoji are dropped as they are typed, so only Anna remains in the
        // field.
        assertEquals("Anna", name.getText().toString());
        assertTrue(save.isEnabled());
        profile.findViewById(AppResources.IdRes.ptofile_select_gender_btn).performClick();
        // Position 2 of the gender picker selects female, which sets both the label and the female
        // color.
        pick(2);
        assertEquals(app.getString(AppResources.StringRes.profile_gender_female_label), text(profile, AppResources.IdRes.profile_gender));
        assertEquals(app.getColor(AppResources.ColorRes.gender_female_color),
                ((TextView) profile.findViewById(AppResources.IdRes.profile_gender)).getCurrentTextColor());
        save.performClick();
        assertEquals(app.getString(AppResources.StringRes.profile_saved), ShadowToast.getTextOfLatestToast());
        waitFor(() -> !save.isEnabled());
        profile.findViewById(AppResources.IdRes.navigation_back).performClick();
        // The default passed here is true, so reading false proves the screen set reload_posts to
        // false on the way back.
        assertFalse(shadowOf(profile).getResultIntent().getBooleanExtra("reload_posts", true));
        // finishInto returns to the feed before the profile is opened again, so the second visit
        // loads its values fresh from storage.
        finishInto(profile, feed);

        ProfileActivity again = openProfile(feed);
        waitFor(() -> app.getString(AppResources.StringRes.profile_gender_female_label).equals(text(again, AppResources.IdRes.profile_gender)));
        assertEquals("Anna", text(again, AppResources.IdRes.profile_username));
    }

    @Test
    public void feedFollowsLargeTextAndNoGifSwitches() {
        MainActivity feed = startApp();
        // Post text starts at 16 sp and becomes 18 sp after large text is saved.
        assertEquals(16f, postTextSp(feed), 0.01);
        assertTrue(hasPost(feed, 105));
        ProfileActivity profile = openProfile(feed);
        waitFor(() -> "reader".equals(text(profile, AppResources.IdRes.profile_username)));
        profile.findViewById(AppResources.IdRes.profile_large_text_size).performClick();
        profile.findViewById(AppResources.IdRes.profile_disable_gif).performClick();
        profile.findViewById(AppResources.IdRes.profile_save_btn).performClick();
        profile.findViewById(AppResources.IdRes.profile_title).performClick();
        assertTrue(profile.isFinishing());
        finishInto(profile, feed);

        ListView list = (ListView) feed.findViewById(AppResources.IdRes.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Once no-GIF is saved, every image link left in the feed's adapter contains /img/.
            assertTrue(((Post) list.getAdapter().getItem(i)).getImgUrl().contains("/img/"));
        }
        assertEquals(18f, postTextSp(feed), 0.01);
    }

    @Test
    public void severalAccountsAskWhichOneAndServerRefusesSubscription() {
        // A second Google account makes the profile screen show the account picker.
        shadowOf(AccountManager.get(app)).addAccount(new Account("second@example.com", "com.google"));
        OrderPreferences orders = new OrderPreferences(app);
        // A subscription running one day ahead; it is expected to end after the account switch.
        orders.setSubscriptionEnd(System.currentTimeMillis() + 86400000L);
        ProfileActivity profile = openProfile(startApp());
        assertEquals(View.VISIBLE, profile.findViewById(AppResources.IdRes.ptofile_select_account_btn).getVisibility());
        // Position 1 picks the second account. Its email shows at once, and the username follows
        // it as second, without the @ part.
        pick(1);
        assertEquals("second@example.com", text(profile, AppResources.IdRes.profile_email));
        waitFor(() -> !orders.isSubscriptionActive());
        waitFor(() -> "second".equals(text(profile, AppResources.IdRes.profile_username)));
        // The chosen account's email is what ProfileStorage keeps.
        assertEquals("second@example.com", new ProfileStorage(app).loadProfile().getEmail());
    }

    @Test
    public void noAccountShowsError() {
        shadowOf(AccountManager.get(app)).removeAllAccounts();
        ProfileActivity profile = openProfile(startApp());
        // Runs the main looper's pending work so the account error toast has been shown before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(app.getString(AppResources.StringRes.profile_account_error)));
        // With no account, no profile is stored and the email field stays empty.
        assertNull(new ProfileStorage(app).loadProfile());
        assertEquals("", text(profile, AppResources.IdRes.profile_email));
    }
}
