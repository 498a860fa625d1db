/*
 * Binds a list of posts into recycled feed rows and wires each row's actions: expanding text,
 * opening comments, sharing, saving, viewing, favoriting, liking and disliking. getView reuses a
 * ViewHolder stored in the row's tag, fills the text, counters and image, rebinds the listeners,
 * decides whether the row shows a native ad, and reports the post two rows back as seen. Image
 * URLs pass through resolveImageUrl, which sends them through a proxy when proxyEnabled is set. At
 * most one native ad is held at a time, in appInstallAd or contentAd, and it is shared by all
 * rows. Most actions hand state such as favorites, likes and seen posts to PostFeedActivity.
 */
package com.telrarex.vkapp.post;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.Pinkamena;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.telrarex.base.net.ApiUrls;
import com.telrarex.base.net.AppInfo;
import com.telrarex.base.util.DateUtils;
import com.telrarex.base.util.MediaUtils;
import com.telrarex.base.util.ShareHelper;
import com.telrarex.base.util.StringUtils;
import com.telrarex.vkapp.AppResources;
import com.telrarex.vkapp.CommentActivity;
import com.telrarex.vkapp.PostFeedActivity;
import com.telrarex.vkapp.model.Post;
import com.telrarex.vkapp.task.GifSaveTask;
import com.telrarex.vkapp.task.ImageShareTask;
import com.telrarex.vkapp.util.OrderPreferences;
import com.telrarex.vkapp.util.PostFilter;
import com.telrarex.vkapp.util.PermissionChecker;
import com.telrarex.vkapp.util.ProfileStorage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

public class PostAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;

    /**
     * The caller's list itself is kept, not a copy, so changes the caller makes to it show up here
     * after the adapter is notified.
     */
    private List<Post> posts;
    private PostFeedActivity activity;
    private AppInfo appInfo;
    private OrderPreferences orderPreferences;
    private ProfileStorage profileStorage;
    /**
     * Starts true, so seen posts are reported until setMarkSeenEnabled(false) is called.
     */
    private boolean markSeenEnabled = true;
    private boolean proxyEnabled;
    /**
     * Rises for each bound row whose text is longer than 125 characters and falls for each shorter
     * one. It is reset to 0 on every ad row, so it tracks the order in which rows are bound, not
     * their positions.
     */
    private int adCounter = 0;
    /**
     * Every adInterval-th position is an ad slot. Only updateAds changes it, from 8 to 7, and
     * nothing in this class ever sets it back.
     */
    private int adInterval = 8;
    /**
     * One options object is shared by all image loads. Images are downsampled to fit inside the
     * view, and the placeholder drawable shows while a load is pending.
     */
    private final RequestOptions placeholderOptions = new RequestOptions()
            .placeholder(AppResources.DrawableRes.img_image_not_available)
            .downsample(DownsampleStrategy.CENTER_INSIDE)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            ;
    /**
     * At most one of appInstallAd and contentAd is non-null, because each load callback calls
     * destroyAds before storing its own ad.
     */
    private NativeAppInstallAd appInstallAd;
    private NativeContentAd contentAd;

    public PostAdapter(PostFeedActivity activity, List<Post> posts, AppInfo appInfo, boolean proxyEnabled) {

        this.activity = activity;
        this.posts = posts;
        this.appInfo = appInfo;
        this.proxyEnabled = proxyEnabled;
        // Both helpers are built from the AppInfo context, while the inflater below comes from the
        // activity.
        orderPreferences = new OrderPreferences(appInfo.getContext());
        profileStorage = new ProfileStorage(appInfo.getContext());

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Copies what the ImageView currently shows into a new ARGB_8888 bitmap, or returns null for a
     * null view, a view that is not visible, or a view with no drawable.
     */
    private Bitmap getDrawingBitmap(ImageView image) {

        // Only a visible image with a drawable can be copied
        if (image != null && image.getVisibility() == View.VISIBLE) {

            image.setDrawingCacheEnabled(true);

            if (image.getDrawable() != null) {

                // The drawing cache is copied before it is destroyed, so the returned bitmap stays
                // valid after the cache is released.
                Bitmap b = image.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
                image.destroyDrawingCache();
                return b;
            }
        }

        return null;
    }

    /**
     * Looks up every post and ad child view once per inflated row. getView stores the result as
     * the row's tag, so recycled rows skip these lookups.
     */
    private ViewHolder createViewHolder(View vi) {

        ViewHolder holder = new ViewHolder();

        holder.image = (ImageView) vi.findViewById(AppResources.IdRes.post_image);
        holder.date = (TextView) vi.findViewById(AppResources.IdRes.post_date);
        holder.commentButton = (ImageButton) vi.findViewById(AppResources.IdRes.post_btn_comment);
        holder.commentCount = (TextView) vi.findViewById(AppResources.IdRes.post_comment_count);
        holder.likeButton = (ImageButton) vi.findViewById(AppResources.IdRes.post_btn_like);
        holder.likeCount = (TextView) vi.findViewById(AppResources.IdRes.post_like_count);
        holder.dislikeButton = (ImageButton) vi.findViewById(AppResources.IdRes.post_btn_dislike);
        holder.favoriteButton = (ImageButton) vi.findViewById(AppResources.IdRes.post_btn_favorite);
        holder.saveButton = (ImageButton) vi.findViewById(AppResources.IdRes.post_btn_save);
        holder.shareButton = (ImageButton) vi.findViewById(AppResources.IdRes.post_btn_share);
        holder.text = (TextView) vi.findViewById(AppResources.IdRes.post_text);
        holder.showAllButton = (TextView) vi.findViewById(AppResources.IdRes.post_btn_show_all_text);
        holder.seenPostsButton = (Button) vi.findViewById(AppResources.IdRes.post_btn_seen_posts);

        holder.appInstallAdView = (NativeAppInstallAdView) vi.findViewById(AppResources.IdRes.post_ad_app_install);
        holder.appInstallHeadline = (TextView) vi.findViewById(AppResources.IdRes.post_ad_app_install_headline);
        holder.appInstallBody = (TextView) vi.findViewById(AppResources.IdRes.post_ad_app_install_body);
        holder.appInstallImage = (ImageView) vi.findViewById(AppResources.IdRes.post_ad_app_install_img);
        holder.appInstallMedia = (MediaView) vi.findViewById(AppResources.IdRes.post_ad_app_install_media);
        holder.appInstallButton = (Button) vi.findViewById(AppResources.IdRes.post_ad_app_install_btn);

        holder.contentAdView = (NativeContentAdView) vi.findViewById(AppResources.IdRes.post_ad_content);
        holder.contentHeadline = (TextView) vi.findViewById(AppResources.IdRes.post_ad_content_headline);
        holder.contentBody = (TextView) vi.findViewById(AppResources.IdRes.post_ad_content_body);
        holder.contentImage = (ImageView) vi.findViewById(AppResources.IdRes.post_ad_content_img);
        holder.contentMedia = (MediaView) vi.findViewById(AppResources.IdRes.post_ad_content_media);

        return holder;
    }

    /**
     * Turns the HTML into plain text first and only then limits it to 250 characters, so the brief
     * shown on the comments screen holds no markup.
     */
    private String truncateHtml(String html) {

        return StringUtils.truncate(Html.fromHtml(html).toString(), 250);
    }

    /*
     * UI elements
     */
    private static class ViewHolder {
        ImageView image, appInstallImage, contentImage;
        TextView text, showAllButton, date, commentCount, likeCount;
        TextView appInstallHeadline, appInstallBody, contentBody, contentHeadline;
        ImageButton commentButton, likeButton, dislikeButton, saveButton, shareButton, favoriteButton;
        Button seenPostsButton, appInstallButton;
        NativeAppInstallAdView appInstallAdView;
        NativeContentAdView contentAdView;
        MediaView appInstallMedia, contentMedia;
    }

    /**
     * Decides whether this row shows a native ad. With an active subscription, ads are hidden and
     * released. Otherwise the row is an ad slot when its position is a non-zero multiple of
     * adInterval.
     */
    private void updateAds(final ViewHolder holder, final int position, final int textLength) {

        // With a subscription, both ad containers are hidden, the held ad is destroyed, and the
        // counters are left unchanged.
        if (isSubscriptionActive()) {

            holder.contentAdView.setVisibility(View.GONE);
            holder.appInstallAdView.setVisibility(View.GONE);
            destroyAds();

        } else {

            // Example: after three bound rows with more than 125 characters, adCounter is 3 and
            // the interval drops to 7, so ads move from positions 8, 16 to 7, 14, 21.
            if (textLength > 125) {
                adCounter++;
            } else {
                adCounter--;
            }

            if (adCounter > 2) {
                adInterval = 7;
            }

            // Show admob ad
            boolean enableAd = position != 0 && position % adInterval == 0;

            if (enableAd) {

                // A held ad is shown at once in this row's container, with the app-install ad
                // taking priority over the content ad. When neither is held, the visibility of
                // both containers is left unchanged here.
                if (appInstallAd != null) {

                    holder.appInstallAdView.setVisibility(View.VISIBLE);
                    holder.contentAdView.setVisibility(View.GONE);

                } else if (contentAd != null) {

                    holder.contentAdView.setVisibility(View.VISIBLE);
                    holder.appInstallAdView.setVisibility(View.GONE);
                }

                adCounter = 0;

                try {

                    // Video ads start muted, and the ad-choices icon sits in the top right corner.
                    VideoOptions videoOptions = new VideoOptions.Builder()
                            .setStartMuted(true)
                            .build();

                    NativeAdOptions adOptions = new NativeAdOptions.Builder()
                            .setVideoOptions(videoOptions)
                            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                            .build();

                    // The builder registers one callback per ad format and a failure listener.
                    // Each callback fills this row's holder, so the ad lands in whichever row
                    // bound it last.
                    new AdLoader.Builder(activity, activity.getString(AppResources.StringRes.admob_native_key))
                            .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                                @Override
                                public void onAppInstallAdLoaded(NativeAppInstallAd ad) {

                                    // The old ad is released before the new one is stored, which
                                    // keeps at most one ad held across all rows.
                                    destroyAds();
                                    holder.contentAdView.setVisibility(View.GONE);

                                    NativeAppInstallAdView adView = holder.appInstallAdView;
                                    adView.setVisibility(View.VISIBLE);

                                    holder.appInstallHeadline.setText(ad.getHeadline());
                                    adView.setHeadlineView(holder.appInstallHeadline);

                                    holder.appInstallBody.setText(ad.getBody());
                                    adView.setBodyView(holder.appInstallBody);

                                    NativeAd.Image image;

                                    // A video ad plays in the MediaView and the static image view
                                    // is hidden. Otherwise the first image from the ad is shown,
                                    // and the code expects at least one image to be present.
                                    if (ad.getVideoController().hasVideoContent()) {

                                        holder.appInstallImage.setVisibility(View.GONE);
                                        holder.appInstallMedia.setVisibility(View.VISIBLE);
                                        adView.setMediaView(holder.appInstallMedia);

                                    } else {

                                        holder.appInstallMedia.setVisibility(View.GONE);
                                        holder.appInstallImage.setVisibility(View.VISIBLE);
                                        image = ad.getImages().get(0);
                                        holder.appInstallImage.setImageDrawable(image.getDrawable());
                                        adView.setImageView(holder.appInstallImage);
                                    }

                                    holder.appInstallButton.setText(ad.getCallToAction());
                                    adView.setCallToActionView(holder.appInstallButton);

                                    // setNativeAd is called after all asset views are registered,
                                    // so the ad view knows which child views hold the headline,
                                    // body, media and button.
                                    adView.setNativeAd(ad);

                                    appInstallAd = ad;
                                }
                            })
                            .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                                @Override
                                public void onContentAdLoaded(NativeContentAd ad) {

                                    // Mirrors the app-install callback, except that content ads
                                    // have no call-to-action button in this holder.
                                    destroyAds();
                                    holder.appInstallAdView.setVisibility(View.GONE);

                                    NativeContentAdView adView = holder.contentAdView;
                                    adView.setVisibility(View.VISIBLE);

                                    holder.contentHeadline.setText(ad.getHeadline());
                                    adView.setHeadlineView(holder.contentHeadline);

                                    holder.contentBody.setText(ad.getBody());
                                    adView.setBodyView(holder.contentBody);

                                    NativeAd.Image image;

                                    if (ad.getVideoController().hasVideoContent()) {

                                        holder.contentImage.setVisibility(View.GONE);
                                        holder.contentMedia.setVisibility(View.VISIBLE);
                                        adView.setMediaView(holder.contentMedia);

                                    } else {

                                        holder.contentMedia.setVisibility(View.GONE);
                                        holder.contentImage.setVisibility(View.VISIBLE);
                                        image = ad.getImages().get(0);
                                        holder.contentImage.setImageDrawable(image.getDrawable());
                                        adView.setImageView(holder.contentImage);
                                    }

                                    adView.setNativeAd(ad);

                                    contentAd = ad;
                                }
                            })
                            .withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(int errorCode) {

                                    // On a load failure both containers are hidden, and any ad
                                    // already held stays in its field.
                                    holder.appInstallAdView.setVisibility(View.GONE);
                                    holder.contentAdView.setVisibility(View.GONE);
                                }
                            })
                            .withNativeAdOptions(adOptions)
                            .build();

                    new AdRequest.Builder().build();

                    Pinkamena.DianePie();

                } catch (Exception e) {
                    // Ad loading failures are ignored
                }

            } else {

                // Rows outside an ad slot always hide both ad containers, so a recycled row never
                // keeps an ad from its earlier position.
                holder.appInstallAdView.setVisibility(View.GONE);
                holder.contentAdView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Listeners are attached again on every getView call, so a recycled row always acts on the
     * post it currently shows and not on an earlier one.
     */
    private void bindClickListeners(final ViewHolder holder, final Post post) {

        holder.showAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Replaces the truncated text with the full HTML rendering, and the button hides
                // because nothing more is left to show.
                holder.text.setText(Html.fromHtml(post.getText()));
                holder.showAllButton.setVisibility(View.GONE);
            }
        });

        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Get post image bitmap
                Bitmap bitmap = PostFilter.isDocument(post.getImgUrl()) ? null : getDrawingBitmap(holder.image);
                openComments(post.getId(), bitmap, truncateHtml(post.getText()));
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: text "<b>Hi</b>" gives "Hi", two newlines and then the web URL, while
                // empty text shares only the web URL.
                final String shareText = (!post.getText().isEmpty() ? Html.fromHtml(post.getText()).toString() + "\n\n" : "") + appInfo.webUrl();

                if (post.getImgUrl() == null || post.getImgUrl().isEmpty()) {

                    // Share text
                    ShareHelper.shareText(activity, shareText);

                } else {

                    if (PostFilter.isDocument(post.getImgUrl())) {

                        // Document URLs go to ImageShareTask, already resolved through the proxy
                        // setting, instead of being decoded here as a bitmap.
                        ImageShareTask task = new ImageShareTask(activity, shareText, appInfo.getAppId());
                        task.execute(resolveImageUrl(post.getImgUrl()));

                    } else {

                        // Glide decodes the image to a bitmap off screen, and the share runs only
                        // once onResourceReady delivers it.
                        Glide.with(activity)
                                .asBitmap()
                                .load(resolveImageUrl(post.getImgUrl()))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                                        if (resource != null) {

                                            try {

                                                File imgPath = new File(activity.getCacheDir(), "images");
                                                imgPath.mkdirs();

                                                // The random suffix runs from 0 to 29, so share
                                                // files in cache/images are reused and overwritten
                                                // instead of piling up without limit.
                                                String pictureName = appInfo.getLink() + "-" + (new Random().nextInt(30)) + ".jpg";
                                                String url = imgPath + "/" + pictureName;
                                                FileOutputStream out = new FileOutputStream(url);
                                                resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                                out.close();

                                                File newFile = new File(url);

                                                // The authority must match the FileProvider declared
                                                // for this app, appId followed by ".fileprovider",
                                                // or getUriForFile throws and the catch below shows
                                                // the toast.
                                                Uri contentUri = FileProvider.getUriForFile(activity, appInfo.getAppId() + ".fileprovider", newFile);

                                                // An empty content path is treated like a failed
                                                // write and only shows the toast.
                                                if (contentUri.getPath().equals("")) {

                                                    activity.showShortToast(activity.getString(AppResources.StringRes.msg_image_cannot_be_saved_in_tmp));

                                                } else {

                                                    ShareHelper.shareImage(activity, contentUri, shareText);
                                                }

                                            } catch (Exception e) {

                                                activity.showShortToast(activity.getString(AppResources.StringRes.msg_image_cannot_be_saved_in_tmp));
                                            }
                                        }
                                    }
                                });
                    }
                }
            }
        });

        holder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing happens when write permission is not granted yet. The click must be
                // repeated after the permission check passes.
                if (PermissionChecker.checkWriteStoragePermission(activity)) {

                    // The name is built from the app link and the post id, so saving the same post
                    // twice uses the same file name.
                    final String fileName = appInfo.getLink() + "-" + post.getId();
                    final String folderName = appInfo.getLabel();

                    if (PostFilter.isDocument(post.getImgUrl())) {

                        GifSaveTask task = new GifSaveTask(activity, fileName, folderName);
                        // GifSaveTask gets the image URL exactly as stored in the post, without
                        // resolveImageUrl.
                        task.execute(post.getImgUrl());

                    } else {

                        Glide.with(activity)
                                .asBitmap()
                                .load(resolveImageUrl(post.getImgUrl()))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                                        if (resource != null) {

                                            // MediaUtils.saveBitmap reports success as a boolean,
                                            // and each outcome shows its own toast.
                                            if (MediaUtils.saveBitmap(activity, resource, fileName, folderName)) {

                                                activity.showShortToast(activity.getString(AppResources.StringRes.msg_image_saved));

                                            } else {

                                                activity.showShortToast(activity.getString(AppResources.StringRes.msg_image_unavailable));
                                            }
                                        }
                                    }
                                });
                    }
                }
            }
        });

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only non-document images open in the full-screen viewer. Clicks on documents are
                // ignored.
                if (!PostFilter.isDocument(post.getImgUrl())) {

                    Glide.with(activity)
                            .asBitmap()
                            .load(resolveImageUrl(post.getImgUrl()))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                                    if (resource != null) {

                                        activity.showImage(resource);
                                    }
                                }
                            });
                }
            }
        });

        holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The activity changes the stored favorite state and returns the new state, and
                // the button selection mirrors it.
                boolean isFavorite = activity.toggleFavorite(post.getId());
                holder.favoriteButton.setSelected(isFavorite);
            }
        });

        holder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // activity.like returns how much the like count changed. Only a positive change
                // updates the row, so a refused or repeated like leaves it as it is.
                int addedLike = activity.like(post.getId());

                if (addedLike > 0) {

                    // Update model, DB already updated
                    post.setLike(post.getLike() + addedLike);
                    holder.likeCount.setText(String.valueOf(post.getLike()));
                    holder.likeButton.setSelected(true);
                    holder.dislikeButton.setSelected(false);
                }
            }
        });

        holder.dislikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirrors the like handler with a negative change. Example: 5 likes and a returned
                // -1 give 4.
                int addedDislike = activity.dislike(post.getId());

                if (addedDislike < 0) {

                    // Update model, DB already updated
                    post.setLike(post.getLike() + addedDislike);
                    holder.likeCount.setText(String.valueOf(post.getLike()));
                    holder.dislikeButton.setSelected(true);
                    holder.likeButton.setSelected(false);
                }
            }
        });
    }

    /**
     * Expects non-null text. Note that the raw HTML is truncated, not the rendered text, so markup
     * counts toward the 250 characters.
     */
    private void bindText(ViewHolder holder, String text) {

        if (text.isEmpty()) {

            holder.text.setVisibility(View.GONE);
            holder.showAllButton.setVisibility(View.GONE);

        } else {

            String truncated = StringUtils.truncate(text, 250);

            // From Android N on, the flagged overload is used. Older versions only have the
            // one-argument call, which is deprecated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                holder.text.setText(Html.fromHtml(truncated, Html.FROM_HTML_MODE_LEGACY));

            } else {

                //noinspection deprecation
                holder.text.setText(Html.fromHtml(truncated));
            }

            holder.text.setVisibility(View.VISIBLE);
            // The show-all button appears only when truncation actually shortened the text. Equal
            // strings mean the whole post is already shown.
            holder.showAllButton.setVisibility(text.equals(truncated) ? View.GONE : View.VISIBLE);
            // Both views take the user's text size from profile storage on every bind, so a
            // changed setting applies when rows rebind.
            holder.text.setTextSize(profileStorage.getTextSize());
            holder.showAllButton.setTextSize(profileStorage.getTextSize());
        }
    }

    /**
     * Starts CommentActivity with the post id, app id and brief, plus the image as a compressed
     * JPEG when one is given.
     */
    private void openComments(Long postId, Bitmap image, String brief) {

        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("post_id", postId);
        intent.putExtra("app_id", activity.getAppInfo().getAppId());

        if (image != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // JPEG quality 10 keeps the byte array small enough to travel as an intent extra.
            image.compress(Bitmap.CompressFormat.JPEG, 10, stream);
            intent.putExtra("image", stream.toByteArray());
        }

        intent.putExtra("brief", brief);

        // The result comes back to the activity under this request code.
        activity.startActivityForResult(intent, 20171806);
    }

    private void loadImage(String url, final ViewHolder holder) {

        // Clear any old request
        Glide.with(activity).clear(holder.image);

        Glide.with(activity)
                .load(url)
                .apply(placeholderOptions)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(holder.image);
    }

    private boolean isSubscriptionActive() {

        return orderPreferences.isSubscriptionActive();
    }

    private String toWeservUrl(String source) {

        if (source.startsWith("http://")) {

            return "https://images.weserv.nl/?url=" + Uri.encode(source.replace("http://", ""));

        } else {

            return "https://images.weserv.nl/?url=ssl:" + Uri.encode(source.replace("https://", ""));
        }
    }

    /*
     * Release ad resources
     */
    private void destroyAds() {

        // Destroys each held ad, then nulls both fields so no row shows or destroys an ad twice.
        if (appInstallAd != null)
            appInstallAd.destroy();

        if (contentAd != null)
            contentAd.destroy();

        appInstallAd = null;
        contentAd = null;
    }

    /**
     * Clicking expands the post's group of similar posts through the activity.
     */
    private void bindSeenPostsButton(final ViewHolder holder, final Post post) {

        holder.seenPostsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activity.expandGroup(post.getGroup());
            }
        });
    }

    private String buildProxyUrl(String source) {

        return ApiUrls.imageUrl() + "?url=" + Uri.encode(source);
    }

    /**
     * Without the proxy the URL is returned unchanged. With it, documents go through the app's own
     * image endpoint and all other images through the external image proxy.
     */
    private String resolveImageUrl(String source) {

        String url = source;

        if (proxyEnabled) {

            if (PostFilter.isDocument(source)) {

                url = buildProxyUrl(source);

            } else {

                url = toWeservUrl(url);
            }
        }

        return url;
    }

    /**
     * When seen marking is disabled, getView stops reporting seen posts to the activity.
     */
    public void setMarkSeenEnabled(boolean markSeenEnabled) {
        this.markSeenEnabled = markSeenEnabled;
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Object getItem(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The post id doubles as the item id, so each row id matches its post.
        return posts.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Post post = posts.get(position);
        View vi = convertView;

        final ViewHolder holder;

        // Only a new row is inflated and scanned for views. A recycled row gets its holder back
        // from the tag set when it was inflated.
        if (convertView == null) {

            vi = inflater.inflate(AppResources.LayoutRes.post, parent, false);
            holder = createViewHolder(vi);

            vi.setTag(holder);

        } else {

            holder = (ViewHolder) vi.getTag();
        }

        holder.date.setText(DateUtils.formatDate(post.getDate()));

        // Hide comments when they are disabled for this app
        if (appInfo.getFlags().isEnabled()) {

            // Only the comment count is set in the other branch, and neither branch makes these
            // views visible again.
            holder.commentButton.setVisibility(View.GONE);
            holder.commentCount.setVisibility(View.GONE);

        } else {

            holder.commentCount.setText(String.valueOf(post.getComment()));
        }

        holder.likeCount.setText(String.valueOf(post.getLike()));
        // Selection states come from the activity on every bind, so recycled rows never keep
        // another post's like or favorite state.
        holder.favoriteButton.setSelected(activity.isFavorite(post.getId()));
        holder.likeButton.setSelected(activity.isLiked(post.getId()));
        holder.dislikeButton.setSelected(activity.isDisliked(post.getId()));
        // The save button shows only when the post has an image URL, whether the image is a
        // picture or a document.
        holder.saveButton.setVisibility(post.getImgUrl() == null || post.getImgUrl().isEmpty() ? View.GONE : View.VISIBLE);

        bindText(holder, post.getText());
        bindClickListeners(holder, post);

        // Text length drives the ad pacing in updateAds, with a missing text counted as 0.
        updateAds(holder, position, post.getText() == null ? 0 : post.getText().length());

        // From here on the image URL is assumed to be non-null, since isEmpty is called on it
        // directly.
        boolean hasImage = !post.getImgUrl().isEmpty();

        holder.image.setVisibility(hasImage ? View.VISIBLE : View.GONE);

        if (hasImage) {

            loadImage(resolveImageUrl(post.getImgUrl()), holder);
        }

        if (post.getGroup().isEmpty()) {
            holder.seenPostsButton.setVisibility(View.GONE);
        } else {
            // Show similar posts
            bindSeenPostsButton(holder, post);
            holder.seenPostsButton.setVisibility(View.VISIBLE);
            // The button label is formatted with the number of posts in the group.
            holder.seenPostsButton.setText(activity.getString(AppResources.StringRes.btn_seen_posts, post.getGroup().size()));
        }

        // Mark the post two rows back as seen
        if (markSeenEnabled && (position - 2) >= 0) {

            activity.addSeenPost(posts.get(position - 2).getId());
        }

        return vi;
    }
}
