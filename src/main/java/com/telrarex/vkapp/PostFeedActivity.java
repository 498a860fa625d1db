/*
 * Shows a feed of posts kept in a local database and keeps it in step with a server. Posts and
 * their per-post flags (seen, favorite, sent and pending likes and dislikes) live in the store.
 * The activity mirrors the flag id sets in memory, so queries such as isLiked need no database
 * call. Votes are stored as pending flags and uploaded in batches, and the upload replies turn
 * them into sent flags. The section field decides which list a reset rebuilds, and search filters
 * the cached allPosts list.
 */
package com.telrarex.vkapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Pinkamena;
import com.codec.text.StringCodec;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.telrarex.base.net.ApiUrls;
import com.telrarex.base.util.MediaUtils;
import com.telrarex.base.util.Prefs;
import com.telrarex.vkapp.activity.MenuActivity;
import com.telrarex.vkapp.database.DatabaseManager;
import com.telrarex.vkapp.model.Post;
import com.telrarex.vkapp.model.PostComment;
import com.telrarex.vkapp.model.PostFlag;
import com.telrarex.vkapp.model.PostLike;
import com.telrarex.vkapp.post.PostAdapter;
import com.telrarex.vkapp.task.ServerRequestTask;
import com.telrarex.vkapp.util.InputFilters;
import com.telrarex.vkapp.util.OrderPreferences;
import com.telrarex.vkapp.util.PermissionChecker;
import com.telrarex.vkapp.util.PostFilter;
import com.telrarex.vkapp.util.PostLikeMapper;
import com.telrarex.vkapp.util.ProfileStorage;
import com.telrarex.vkapp.util.ResponseParser;
import com.telrarex.vkapp.util.SearchHighlighter;
import com.telrarex.vkapp.util.UpdateThrottle;
import com.telrarex.vkapp.value.ValueHolder;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PostFeedActivity extends MenuActivity {

    /**
     * Which list is on screen. resetView and the search dialog title read it, so each show method
     * sets it before loading.
     */
    enum Section {HOME, FAVORITES, MYLIKES}

    private TextView noPostsLabel;
    private ListView listView;
    private Button showNewButton;
    private InterstitialAd interstitialAd;
    private Section section;
    /**
     * posts is what the adapter shows, while allPosts is the unfiltered source that search scans,
     * so one search result never narrows the next search.
     */
    private List<Post> posts = new ArrayList<>();
    private List<Post> allPosts = new ArrayList<>();
    /**
     * Ids reported as seen, buffered in memory and written to the store as seen flags in batches
     * by flushSeenIds.
     */
    private Set<Long> seenIds = new HashSet<>();
    /**
     * In-memory copies of the store's flag sets. reloadPosts rebuilds them, and like, dislike and
     * toggleFavorite keep them in step with each change.
     */
    private Set<Long> likedIds = new HashSet<>();
    private Set<Long> dislikedIds = new HashSet<>();
    private Set<Long> favoriteIds = new HashSet<>();
    private ProfileStorage profileStorage;
    protected ValueHolder appConfig;
    private boolean isUkraine;


    private DatabaseManager postStore;
    /**
     * Top padding in pixels opened for the show-new button: 40 dp times the screen density, e.g.
     * 120 px at density 3.0.
     */
    private int listTopPadding;

    // ---------- Network ----------

    private void sendRequest(String url, String action, List<NameValuePair> params) {
        // A fresh task is built for each request, and the action string tells the task which kind
        // of request it carries.
        ServerRequestTask task = new ServerRequestTask();
        task.setActivity(this);
        task.setParams(params);
        task.setAction(action);
        task.execute(url);
    }

    // ---------- Vote handling ----------

    private void applyPostFlags(String responseJson, boolean isDisliked) {
        // An empty reply leaves the pending flags in place, so those votes are sent again with the
        // next batch.
        if (!responseJson.isEmpty()) {
            List<PostLike> likes = ResponseParser.parseLikeArray(responseJson);
            for (PostLike like : likes) {
                // Each acknowledged id moves from pending to sent: the new flag is dropped and the
                // plain like or dislike flag is inserted, which keeps the post counted in likedIds
                // or dislikedIds.
                postStore.getPostDao().removeFlag(new PostFlag(like.getId(),
                        isDisliked ? PostFlag.FLAG_NEW_DISLIKE : PostFlag.FLAG_NEW_LIKE));
                postStore.getPostDao().insertFlag(new PostFlag(like.getId(),
                        isDisliked ? PostFlag.FLAG_DISLIKE : PostFlag.FLAG_LIKE));
            }
        }
    }

    // ---------- List display ----------

    private void renderList(boolean markSeen) {
        // A new adapter is built on every render over the current posts list; markSeen turns seen
        // reporting on only for the home feed.
        PostAdapter adapter = new PostAdapter(this, posts, appInfo, isUkraine);
        adapter.setMarkSeenEnabled(markSeen);
        listView.setAdapter(adapter);
        listView.setPadding(0, 0, 0, 0);
        // Undoes the offset that handleResponse adds: padding is reset above, and the scroll by
        // the same amount keeps the rows from jumping.
        if (showNewButton.getVisibility() != View.GONE) {
            showNewButton.setVisibility(View.GONE);
            listView.scrollBy(0, listTopPadding);
        }
        noPostsLabel.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends all pending votes of one kind (new likes or new dislikes) once there are at least five
     * of them. Below that the flags stay in the store until a later vote.
     */
    private void uploadVotes(boolean isDisliked) {
        List<PostFlag> flags = postStore.getPostDao().getFlags(
                isDisliked ? PostFlag.FLAG_NEW_DISLIKE : PostFlag.FLAG_NEW_LIKE);
        // Example: with four pending likes nothing is sent; the fifth like sends all five
        // together.
        if (flags.size() < 5) return;
        List<PostLike> likes = PostLikeMapper.toPostLikes(flags);
        String json = new Gson().toJson(likes);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_id", appConfig.getValue()));
        params.add(new BasicNameValuePair("post_likes", json));
        if (isDisliked) {
            params.add(new BasicNameValuePair("dislike", "1"));
        }
        sendRequest(ApiUrls.likeUrl(), isDisliked ? "add_dislikes" : "add_likes", params);
    }

    /**
     * Only posts newer than lastPostId are asked for; both callers pass the newest id in the
     * store.
     */
    private void requestPostsSince(long lastPostId) {
        showShortToast(getString(AppResources.StringRes.msg_update_posts));
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_id", appConfig.getValue()));
        params.add(new BasicNameValuePair("last_post_id", String.valueOf(lastPostId)));
        params.add(new BasicNameValuePair("api", "2"));
        sendRequest(ApiUrls.getPostsUrl(), "get_posts", params);
    }

    // ---------- Interstitial ads ----------

    private void setupAds() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(AppResources.StringRes.admob_interstitial_key));
        // Reloads after an ad is closed or fails to load, so a new one is requested whenever the
        // current one is used up or unavailable.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loadInterstitial();
            }
        });
        loadInterstitial();
    }

    private void loadInterstitial() {
        AdRequest request = new AdRequest.Builder().build();
        Pinkamena.DianePie();
    }

    // ---------- Update / clean ----------

    private void refreshWhenOnline() {
        // Automatic fetches use this throttle; showUpdate uses a separate check for fetches the
        // user asks for.
        UpdateThrottle throttle = new UpdateThrottle(getApplicationContext());
        if (throttle.canUpdate()) {
            requestPostsSince(getLastPostId());
        }
    }

    private void pruneCache() {
        UpdateThrottle throttle = new UpdateThrottle(getApplicationContext());
        // Cleaning has its own throttle; loadPosts runs it before reading, so the list shown is
        // already pruned.
        if (throttle.canCleanPosts()) {
            postStore.getPostDao().cleanOldPosts(500);
        }
    }

    // ---------- Filtering ----------

    private void reloadPosts() {
        int postCount = postStore.getPostDao().countPosts();
        // An empty store is seeded from the raw posts resource, passed through StringCodec.decode
        // before parsing. An empty parse leaves the store empty.
        if (postCount == 0) {
            String json = MediaUtils.readRawResource(appInfo.getContext(), AppResources.RawRes.raw_posts);
            List<Post> parsed = ResponseParser.parsePosts(StringCodec.decode(json));
            if (parsed.size() != 0) {
                postStore.getPostDao().insertPosts(parsed);
            }
        }
        // Sent and pending votes both count, so a post shows as voted before its upload succeeds.
        likedIds = postStore.getPostDao().getPostIdsByFlag(PostFlag.FLAG_LIKE);
        likedIds.addAll(postStore.getPostDao().getPostIdsByFlag(PostFlag.FLAG_NEW_LIKE));
        dislikedIds = postStore.getPostDao().getPostIdsByFlag(PostFlag.FLAG_DISLIKE);
        dislikedIds.addAll(postStore.getPostDao().getPostIdsByFlag(PostFlag.FLAG_NEW_DISLIKE));
        favoriteIds = postStore.getPostDao().getPostIdsByFlag(PostFlag.FLAG_FAVORITE);
        // Seen ids are written before the posts are read, so groupPosts collapses everything
        // already scrolled past.
        flushSeenIds();
        allPosts = postStore.getPostDao().getAllPosts();
        // With GIFs turned off in the profile, filtering happens before grouping, so search over
        // allPosts also skips those posts.
        if (profileStorage.isGifDisabled()) {
            allPosts = PostFilter.filterPosts(allPosts);
        }
        // Grouping works on a copy, which leaves allPosts whole for search.
        posts = groupPosts(new ArrayList<>(allPosts));
        renderPosts();
    }


    private long getLastPostId() {
        return postStore.getPostDao().getLatestPostId();
    }

    private void uploadLikes() {
        uploadVotes(false);
    }

    private void uploadDislikes() {
        uploadVotes(true);
    }

    private void flushSeenIds() {
        List<PostFlag> flags = new ArrayList<>();
        // Clearing after the insert writes each buffered id once; an empty buffer still calls
        // insertFlags with an empty list.
        for (Long id : seenIds) {
            flags.add(PostFlag.buildSeen(id));
        }
        postStore.getPostDao().insertFlags(flags);
        seenIds.clear();
    }

    // ---------- Search ----------

    private static InputFilter[] createSearchFilters() {
        // Search text is capped at 20 characters, and the two app filters limit which characters
        // it may contain.
        return new InputFilter[]{
                new InputFilter.LengthFilter(20),
                InputFilters.noQuotesFilter(),
                InputFilters.noSurrogatesFilter()
        };
    }

    // Collapses runs of grouped posts into the group of the next visible post
    private List<Post> groupPosts(List<Post> input) {
        // Only seen posts are collapsed; when none are seen the input is returned unchanged.
        Set<Long> groupable = postStore.getPostDao().getPostIdsByFlag(PostFlag.FLAG_SEEN);
        if (!groupable.isEmpty()) {
            List<Post> grouped = new LinkedList<>();
            List<Long> ids = new LinkedList<>();
            // Example: for posts A, B, C, D with A and B seen, the result is C carrying group [A,
            // B], then D. The last post is kept even when seen, so a trailing run attaches to it
            // instead of vanishing.
            for (int i = 0; i < input.size(); i++) {
                Post post = input.get(i);
                if (groupable.contains(post.getId()) && i != input.size() - 1) {
                    ids.add(post.getId());
                    continue;
                }
                if (ids.size() > 0) {
                    post.setGroup(ids);
                    ids = new LinkedList<>();
                }
                grouped.add(post);
            }
            input = grouped;
        }
        return input;
    }

    // ---------- Reset view ----------

    private void resetView() {
        // Clears any search result and rebuilds the current section from the store. The
        // applied-search label, the dialog's cancel and back press all come here.
        View appliedText = findViewById(AppResources.IdRes.search_btn_applied_text);
        appliedText.setVisibility(View.GONE);
        listView.setPadding(0, 0, 0, 0);
        posts.clear();
        allPosts.clear();
        if (section == Section.HOME) {
            showAllPosts();
        } else if (section == Section.FAVORITES) {
            showFavorites();
        } else if (section == Section.MYLIKES) {
            showMyLikes();
        } else {
            // section is null until a show method has run, so that case ends up here.
            showAllPosts(); // fallback
        }
    }

    protected void renderPosts() {
        renderList(true);
    }

    @Override
    protected void showInterstitial(int intervalSeconds) {
        // Users with an active subscription are never shown interstitials.
        if (new OrderPreferences(getApplicationContext()).isSubscriptionActive()) {
            return;
        }
        if (interstitialAd == null) return;
        if (interstitialAd.isLoaded()) {
            Prefs prefs = new Prefs(getApplicationContext());
            String lastShowStr = prefs.getString("last_interstitial");
            long now = new Date().getTime();
            // The last show time is kept in prefs as a millisecond string, and empty means never
            // shown. Example: with interval 60 and a last show at t ms, the next one may run from
            // t + 60000.
            long lastShown = lastShowStr.isEmpty() ? 0 : Long.valueOf(lastShowStr);
            if (lastShown == 0 || now >= lastShown + intervalSeconds * 1000) {
                Pinkamena.DianePie();
                prefs.putString("last_interstitial", String.valueOf(now));
            }
        } else if (!interstitialAd.isLoading()) {
            loadInterstitial();
        }
    }

    // ---------- Public API ----------

    public void expandGroup(List<Long> ids) {
        List<PostFlag> flags = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            // At most 100 ids are unflagged per call. With more, a toast names the limit and the
            // remaining posts stay grouped.
            if (i >= 100) {
                showShortToast(getString(AppResources.StringRes.msg_show_group, 100));
                break;
            }
            flags.add(PostFlag.buildSeen(ids.get(i)));
        }
        // Removing the seen flags makes these posts show again after the reload, because
        // groupPosts collapses only seen posts.
        postStore.getPostDao().removeFlags(flags);
        reloadPosts();
    }

    public boolean isFavorite(long postId) {
        return favoriteIds.contains(postId);
    }

    protected void loadPosts() {
        // The order matters: prune first, then show what the store holds, then ask the server for
        // anything newer.
        pruneCache();
        reloadPosts();
        refreshWhenOnline();
    }

    public boolean isLiked(long postId) {
        return likedIds.contains(postId);
    }

    public ValueHolder getAppConfig() {
        return appConfig;
    }

    public void handleResponse(String response) {
        // Replies equal to the literal "review" are ignored, and so are empty replies.
        if ("review".equals(response) || response.isEmpty()) return;
        List<Post> newPosts = ResponseParser.parsePosts(response);
        if (newPosts.size() > 0) {
            // New posts go into the store but not onto the screen; tapping the show-new button
            // runs reloadPosts to display them.
            postStore.getPostDao().replacePosts(newPosts);
            showShortToast(getString(AppResources.StringRes.msg_new_posts_loaded));
            showNewButton.setVisibility(View.VISIBLE);
            showNewButton.setText(getString(AppResources.StringRes.btn_show_new_posts, newPosts.size()));
            // Top padding opens room for the button, and the negative scroll keeps the visible
            // rows in place; renderList later reverses both.
            listView.setPadding(0, listTopPadding, 0, 0);
            listView.scrollBy(0, -listTopPadding);
        } else {
            reloadPosts();
            showShortToast(getString(AppResources.StringRes.msg_no_update));
        }
        // Like and comment counts in the same reply update the store in both branches, but they
        // reach the screen only on a later reload.
        List<PostLike> likes = ResponseParser.parseLikes(response);
        if (!likes.isEmpty()) {
            postStore.getPostDao().updateLikes(likes);
        }
        List<PostComment> comments = ResponseParser.parseComments(response);
        if (!comments.isEmpty()) {
            postStore.getPostDao().updateComments(comments);
        }
    }

    public boolean isDisliked(long postId) {
        return dislikedIds.contains(postId);
    }

    @Override
    public void showAllPosts() {
        // Setting section first lets resetView come back to this list later.
        section = Section.HOME;
        View appliedText = findViewById(AppResources.IdRes.search_btn_applied_text);
        appliedText.setVisibility(View.GONE);
        listView.setPadding(0, 0, 0, 0);
        reloadPosts();
    }

    public void onLikesUploaded(String responseJson) {
        applyPostFlags(responseJson, false);
    }

    public boolean toggleFavorite(long postId) {
        boolean isAdded;
        PostFlag flag = PostFlag.buildFavorite(postId);
        // The store flag and the in-memory set change together, so isFavorite answers at once; the
        // return value is true when the post was added.
        if (favoriteIds.contains(postId)) {
            isAdded = false;
            postStore.getPostDao().removeFlag(flag);
            favoriteIds.remove(postId);
            showShortToast(getString(AppResources.StringRes.msg_favorite_removed));
        } else {
            isAdded = true;
            postStore.getPostDao().insertFlag(flag);
            favoriteIds.add(postId);
            showShortToast(getString(AppResources.StringRes.msg_favorite_added));
        }
        return isAdded;
    }

    public int like(long postId) {
        int likeDelta;
        // A post that is already liked, whether the like was sent or is still pending, is left
        // alone and 0 is returned.
        if (likedIds.contains(postId)) {
            showShortToast(getString(AppResources.StringRes.msg_like_before));
            likeDelta = 0;
        } else {
            PostFlag newLike = PostFlag.buildNewLike(postId);
            PostFlag oldDislike = PostFlag.buildDislike(postId);
            PostFlag newDislike = PostFlag.buildNewDislike(postId);
            // A sent dislike is replaced, and the new like gets value 2. A pending dislike is
            // simply removed, since it was never uploaded.
            if (postStore.getPostDao().hasFlag(oldDislike)) {
                postStore.getPostDao().removeFlag(oldDislike);
                newLike.setValue(2);
                dislikedIds.remove(postId);
                likeDelta = 1;
            } else if (postStore.getPostDao().hasFlag(newDislike)) {
                postStore.getPostDao().removeFlag(newDislike);
                dislikedIds.remove(postId);
                likeDelta = 1;
            } else {
                likeDelta = 0;
            }
            // Switching from a dislike gives a delta of 2, otherwise 1. Example: a count of 7 with
            // a dislike becomes 9.
            likeDelta++;
            // The stored post must exist. Its count is written back before the flag is added, and
            // uploadLikes may send the batch right away.
            Post post = postStore.getPostDao().getPost(postId);
            post.setLike(post.getLike() + likeDelta);
            postStore.getPostDao().insertPost(post);
            postStore.getPostDao().insertFlag(newLike);
            likedIds.add(postId);
            showShortToast(getString(AppResources.StringRes.msg_like));
            uploadLikes();
        }
        return likeDelta;
    }

    @Override
    public void showFavorites() {
        section = Section.FAVORITES;
        View appliedText = findViewById(AppResources.IdRes.search_btn_applied_text);
        appliedText.setVisibility(View.GONE);
        listView.setPadding(0, 0, 0, 0);
        // Favorites skip grouping and seen reporting, so every favorite is listed.
        allPosts = postStore.getPostDao().getPostsByFlag(PostFlag.FLAG_FAVORITE);
        posts = new ArrayList<>(allPosts);
        renderList(false);
    }

    public void onDislikesUploaded(String responseJson) {
        applyPostFlags(responseJson, true);
    }

    public int dislike(long postId) {
        int dislikeDelta;
        // Mirror of like: a post already disliked, sent or pending, is left alone and 0 is
        // returned.
        if (dislikedIds.contains(postId)) {
            showShortToast(getString(AppResources.StringRes.msg_like_before));
            dislikeDelta = 0;
        } else {
            PostFlag newDislike = PostFlag.buildNewDislike(postId);
            PostFlag oldLike = PostFlag.buildLike(postId);
            PostFlag newLike = PostFlag.buildNewLike(postId);
            // Switching from a like gives -2, otherwise -1. Example: a count of 7 with a like
            // becomes 5.
            if (postStore.getPostDao().hasFlag(oldLike)) {
                postStore.getPostDao().removeFlag(oldLike);
                newDislike.setValue(2);
                likedIds.remove(postId);
                dislikeDelta = -1;
            } else if (postStore.getPostDao().hasFlag(newLike)) {
                postStore.getPostDao().removeFlag(newLike);
                likedIds.remove(postId);
                dislikeDelta = -1;
            } else {
                dislikeDelta = 0;
            }
            dislikeDelta--;
            Post post = postStore.getPostDao().getPost(postId);
            post.setLike(post.getLike() + dislikeDelta);
            postStore.getPostDao().insertPost(post);
            postStore.getPostDao().insertFlag(newDislike);
            dislikedIds.add(postId);
            showShortToast(getString(AppResources.StringRes.msg_like));
            uploadDislikes();
        }
        return dislikeDelta;
    }

    @Override
    public void showMyLikes() {
        section = Section.MYLIKES;
        View appliedText = findViewById(AppResources.IdRes.search_btn_applied_text);
        appliedText.setVisibility(View.GONE);
        listView.setPadding(0, 0, 0, 0);
        // My-likes shows both sent and pending likes. Grouping does not apply to this section or
        // to favorites.
        allPosts = postStore.getPostDao().getPostsByFlags(Arrays.asList(PostFlag.FLAG_LIKE, PostFlag.FLAG_NEW_LIKE));
        posts = new ArrayList<>(allPosts);
        renderList(false);
    }

    // ---------- Action on dialog ----------

    @Override
    public void showSearch() {
        // No dialog is built once the activity is finishing.
        if (isFinishing()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The title names the section only for favorites and my likes; home gets the plain title.
        String sectionName = "";
        if (section == Section.FAVORITES) {
            sectionName = getString(AppResources.StringRes.menu_item_favorites);
        } else if (section == Section.MYLIKES) {
            sectionName = getString(AppResources.StringRes.menu_item_my_likes);
        }
        String title = getString(AppResources.StringRes.search_title)
                + (sectionName.isEmpty() ? "" : ": " + sectionName);
        builder.setTitle(title);

        final EditText input = new EditText(this);
        input.setHint(AppResources.StringRes.search_hint);
        input.setFilters(createSearchFilters());
        input.setMaxLines(1);
        builder.setView(input);

        // Cancel and dismissal both reset the view, so closing the dialog also clears any earlier
        // search result.
        builder.setNegativeButton(getString(AppResources.StringRes.dialog_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        resetView();
                    }
                });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                resetView();
            }
        });


        builder.setPositiveButton(AppResources.StringRes.search_btn_find,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String query = input.getText().toString().trim();
                        // An empty query closes the dialog and leaves the list as it was.
                        if (query.isEmpty()) return;
                        // Example: a 20-character query shows its first 15 characters plus "..."
                        // in the applied label.
                        String shortQuery = query.length() > 15 ? query.substring(0, 15) + "..." : query;
                        List<Post> filtered = new ArrayList<>();
                        for (Post post : allPosts) {
                            // The whole query is matched without regard to case. Each match is
                            // copied, so highlighting never changes the cached posts.
                            if (post.getText().toLowerCase().contains(query.toLowerCase())) {
                                Post copy = new Post(post);
                                copy.setText(SearchHighlighter.highlightMatches(copy.getText(), query));
                                filtered.add(copy);
                                // Stops at the 100th match with a toast; the loop breaks there, so
                                // this test fires once at most.
                                if (filtered.size() % 100 == 0) {
                                    showShortToast(getString(AppResources.StringRes.search_limit_100));
                                    break;
                                }
                            }
                        }
                        posts = filtered;
                        renderList(false);
                        if (posts.size() == 0) {
                            showShortToast(getString(AppResources.StringRes.search_nothing_found));
                        } else {
                            // Results get 120 px of bottom padding; resetView and the show methods
                            // set it back to zero.
                            listView.setPadding(0, 0, 0, 120);
                            // A query under three characters with more than ten hits gets a hint
                            // to narrow the search.
                            if (query.length() < 3 && filtered.size() > 10) {
                                showShortToast(getString(AppResources.StringRes.search_limit_advice));
                            }
                        }
                        TextView appliedText = (TextView) findViewById(AppResources.IdRes.search_btn_applied_text);
                        appliedText.setText(getString(AppResources.StringRes.search_applied_text, shortQuery, posts.size()));
                        appliedText.setVisibility(View.VISIBLE);
                    }
                });

        builder.show();
    }

    public void addSeenPost(long postId) {
        // Ids are buffered and flushed once there are more than ten, that is on the eleventh
        // distinct id; a repeated id does not grow the set.
        seenIds.add(postId);
        if (seenIds.size() > 10) {
            flushSeenIds();
        }
    }

    @Override
    public void showUpdate() {
        // Switches to home before asking. Unlike loadPosts, it uses the throttle for fetches the
        // user asks for and tells the user when a fetch is refused.
        showAllPosts();
        UpdateThrottle throttle = new UpdateThrottle(getApplicationContext());
        if (throttle.canRequestUpdate()) {
            requestPostsSince(getLastPostId());
        } else {
            showShortToast(getString(AppResources.StringRes.msg_update_posts_request_limit));
        }
    }

    @Override
    public void showProfile() {
        if (PermissionChecker.checkAccountsPermission(this)) {
            Intent profileIntent = new Intent(this, ProfileActivity.class);
            profileIntent.putExtra("app_id", appConfig.getValue());
            // Request code 20180201 routes the result to the reload branch in onActivityResult.
            startActivityForResult(profileIntent, 20180201);
        }
    }

    @Override
    public void showPayment() {
        if (PermissionChecker.checkAccountsPermission(this)) {
            // Started without asking for a result, so no reload follows from this screen.
            Intent wayforpayIntent = new Intent(this, PaymentActivity.class);
            wayforpayIntent.putExtra("app_id", appConfig.getValue());
            startActivity(wayforpayIntent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 20171806:
                // Offers an interstitial at most once per 60 s, then copies a returned comment
                // count onto the matching post so its row updates without a reload.
                showInterstitial(60);
                if (resultCode == RESULT_OK) {
                    long postId = data.getLongExtra("post_id", 0);
                    int commentCount = data.getIntExtra("comment", 0);
                    if (postId > 0 && commentCount > 0) {
                        for (Post post : posts) {
                            if (post.getId() == postId) {
                                post.setComment(commentCount);
                                break;
                            }
                        }
                        ((PostAdapter) listView.getAdapter()).notifyDataSetChanged();
                    }
                }

                break;

            case 20180201:
                if (resultCode == RESULT_OK) {
                    // Reloads posts only when the returned intent has reload_posts set to true.
                    boolean isSuccessfulPayment = data.getBooleanExtra("reload_posts", false);
                    if (isSuccessfulPayment) {
                        reloadPosts();
                    }
                }

            default:
                break;
        }

    }


    // ---------- Events ----------

    @Override
    public void onBackPressed() {
        View appliedText = findViewById(AppResources.IdRes.search_btn_applied_text);
        // While a search is applied, back clears it instead of leaving the screen.
        if (appliedText.getVisibility() != View.GONE) {
            resetView();
        } else {
            super.onBackPressed();
        }
    }

    // ---------- Lifecycle ----------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store is opened before any list work, because the show and load methods all read
        // from it.
        postStore = new DatabaseManager(appInfo.getContext());
        listView = (ListView) findViewById(AppResources.IdRes.list_view);
        showNewButton = (Button) findViewById(AppResources.IdRes.btn_show_new);
        noPostsLabel = (TextView) findViewById(AppResources.IdRes.label_no_posts);
        profileStorage = new ProfileStorage(getApplicationContext());
        showNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadPosts();
            }
        });
        findViewById(AppResources.IdRes.search_btn_applied_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView();
            }
        });
        // isUkraine is true when either the network country or the default locale is UA; it stays
        // false when no telephony service exists.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String simCountry = telephonyManager.getNetworkCountryIso();
            String locale = Locale.getDefault().getCountry();
            isUkraine = "UA".equalsIgnoreCase(simCountry) || "UA".equalsIgnoreCase(locale);
        }
        float density = getResources().getDisplayMetrics().density;
        listTopPadding = (int) (40 * density);
        setupAds();
    }

    @Override
    protected void onDestroy() {
        // Writes seen ids that are still below the batch size, so they are not lost when the
        // screen closes.
        flushSeenIds();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the resume report in onResume, so the analytics library sees each time the
        // screen is paused and resumed.
        YandexMetrica.onPauseActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        YandexMetrica.onResumeActivity(this);
    }
}
