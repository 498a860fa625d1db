/*
 * Runs a slide-in side menu on top of the fullscreen image screen, opened and closed by the Menu
 * key, an action bar item or a tap on the menu overlay. Every open or close also hides a shown
 * fullscreen image. Each menu entry closes the menu and then calls one of the empty show hooks,
 * which a subclass fills in. Three entries also move a highlight color so the chosen one of all
 * posts, favorites and my likes is marked and the other two turn white. Back closes an open menu
 * first and otherwise falls through to the image-hiding and default Back handling.
 */
package com.telrarex.vkapp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telrarex.base.util.MarketOpener;
import com.telrarex.base.util.ShareHelper;
import com.telrarex.base.util.ViewSlider;
import com.telrarex.vkapp.AppResources;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends FullscreenImageActivity {
    /**
     * The overlay's visibility alone decides whether the menu counts as open; menuPanel is shown
     * and hidden along with it.
     */
    private LinearLayout menuLayout;
    private LinearLayout menuPanel;
    private TextView allPostsItem;
    private TextView favoritesItem;
    private TextView myLikesItem;
    /**
     * Color resolved from main_color for the highlighted entry; the entries that are not chosen
     * are reset to white.
     */
    private int selectedColor;

    /**
     * Empty here; a subclass overrides these hooks to respond to the chosen menu entry.
     */
    public void showAllPosts() {}

    public void showFavorites() {}

    public void showMyLikes() {}

    public void showUpdate() {}

    public void showProfile() {}

    public void showSearch() {}

    public void showPayment() {}

    private void initMenuLayout() {
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the hardware Menu key by toggling the menu, and returns true so the system does
        // nothing else with it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                this.toggleMenu();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Flips the menu state based on menuLayout's visibility. Closing hides both views at once with
     * no animation, while opening shows the overlay and slides the panel in. Either way a visible
     * fullscreen image is hidden, which also triggers showInterstitial.
     */
    private void toggleMenu() {
        if (menuLayout.getVisibility() == View.VISIBLE) {
            menuLayout.setVisibility(View.GONE);
            menuPanel.setVisibility(View.GONE);
        } else {
            menuLayout.setVisibility(View.VISIBLE);
            ViewSlider.slideIn(menuPanel);
        }
        hideIfShown();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open menu and stops there; only with the menu closed does
        // FullscreenImageActivity get to hide the image or finish the default way.
        if (menuLayout.getVisibility() == View.VISIBLE) {
            toggleMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(AppResources.MenuRes.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the menu_action item toggles the menu; any other item goes to the default handling.
        if (item.getItemId() == AppResources.IdRes.menu_action) {
            toggleMenu();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void showInfoDialog() {
        // Builds nothing once the activity is finishing, so no dialog is attached to a closing
        // window.
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(AppResources.StringRes.menu_item_info));

            final ListView view = new ListView(this);

            // Entries are added at explicit indices 0 to 2, and the click switch below matches on
            // these positions, so reordering one means changing the other as well.
            List<String> infoItems = new ArrayList<String>();
            infoItems.add(0, getString(AppResources.StringRes.menu_item_open_google_play));
            infoItems.add(1, getString(AppResources.StringRes.menu_item_share_app));
            infoItems.add(2, getString(AppResources.StringRes.menu_item_privacy));

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, android.R.id.text1, infoItems);

            view.setAdapter(adapter);
            builder.setView(view);

            builder.setIcon(AppResources.DrawableRes.menu_about);

            // Set up the buttons
            builder.setPositiveButton(AppResources.StringRes.dialog_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            // The dialog is created before the item listener is set so the listener can capture it
            // and dismiss it after handling a tap.
            final AlertDialog dialog = builder.create();


            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 opens the store listing, 1 shares the app and 2 opens the privacy
                    // page. Any other position does nothing but still dismisses.
                    switch (position) {
                        case 0:
                            new MarketOpener(appInfo).openInMarket();
                            break;
                        case 1:
                            ShareHelper.shareApp(appInfo.getContext(), appInfo.getAppId());
                            break;
                        case 2:
                            Intent i = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://vendor.example/privacy.html"));
                            startActivity(i);
                            break;

                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the fullscreen image view is set up before the menu views
        // are looked up.
        super.onCreate(savedInstanceState);

        menuLayout = (LinearLayout) findViewById(AppResources.IdRes.menu_layout);
        menuPanel = (LinearLayout) findViewById(AppResources.IdRes.menu_panel);

        // Passing a null theme resolves the color from the resources alone.
        selectedColor = ResourcesCompat.getColor(
                getResources(), AppResources.ColorRes.main_color, null);
        allPostsItem = (TextView) findViewById(AppResources.IdRes.menu_item_all_posts);
        // All posts starts out highlighted as the default section.
        allPostsItem.setTextColor(selectedColor);
        favoritesItem = (TextView) findViewById(AppResources.IdRes.menu_item_favorites);
        myLikesItem = (TextView) findViewById(AppResources.IdRes.menu_item_my_likes);

        allPostsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each entry first calls toggleMenu, which closes the menu when it is open, and
                // then runs its hook.
                toggleMenu();
                showAllPosts();
                allPostsItem.setTextColor(selectedColor);
                favoritesItem.setTextColor(Color.WHITE);
                myLikesItem.setTextColor(Color.WHITE);
            }
        });
        favoritesItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu();
                showFavorites();
                allPostsItem.setTextColor(Color.WHITE);
                favoritesItem.setTextColor(selectedColor);
                myLikesItem.setTextColor(Color.WHITE);
            }
        });
        myLikesItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu();
                showMyLikes();
                allPostsItem.setTextColor(Color.WHITE);
                favoritesItem.setTextColor(Color.WHITE);
                myLikesItem.setTextColor(selectedColor);
            }
        });
        findViewById(AppResources.IdRes.menu_item_search).setOnClickListener(
                new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu();
                showSearch();
            }
        });
        findViewById(AppResources.IdRes.menu_item_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu();
                showProfile();
            }
        });
        findViewById(AppResources.IdRes.menu_item_payment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu();
                showPayment();
            }
        });
        findViewById(AppResources.IdRes.menu_item_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu();
                showUpdate();
                // After an update the highlight returns to all posts, the same as choosing that
                // entry.
                allPostsItem.setTextColor(selectedColor);
                favoritesItem.setTextColor(Color.WHITE);
                myLikesItem.setTextColor(Color.WHITE);
            }
        });
        findViewById(AppResources.IdRes.menu_item_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu();
                showInfoDialog();
            }
        });
        // The overlay tap listener is wired last; a tap on it toggles, so it closes an open menu.
        initMenuLayout();
    }
}
