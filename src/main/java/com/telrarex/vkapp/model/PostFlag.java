/*
 * Records one flag on one post: a flag code, the post id and an int value. The value is 1 unless
 * set otherwise. Each build method fixes one code and keeps that default value. The one exception
 * is buildNewLike(postId, value), which also sets the value.
 */
package com.telrarex.vkapp.model;

public class PostFlag {

    /**
     * The codes run from 1 to 6. Neither the constructors nor setFlag check that a given code
     * falls in this range, so any int is stored as is.
     */
    public static final int FLAG_SEEN = 1;
    public static final int FLAG_LIKE = 2;
    public static final int FLAG_NEW_LIKE = 3;
    public static final int FLAG_DISLIKE = 4;
    public static final int FLAG_NEW_DISLIKE = 5;
    public static final int FLAG_FAVORITE = 6;

    private long postId;
    private int flag;
    /**
     * Defaults to 1 because the two-argument constructor never assigns it; only the three-argument
     * constructor and setValue change it.
     */
    private int value = 1;

    public PostFlag(long postId, int flag) {
        this.postId = postId;
        this.flag = flag;
    }

    public PostFlag(long postId, int flag, int value) {
        this(postId, flag);
        this.value = value;
    }

    public static PostFlag buildDislike(long postId) {
        return new PostFlag(postId, FLAG_DISLIKE);
    }

    public static PostFlag buildFavorite(long postId) {
        return new PostFlag(postId, FLAG_FAVORITE);
    }

    public static PostFlag buildLike(long postId) {
        return new PostFlag(postId, FLAG_LIKE);
    }

    public static PostFlag buildNewDislike(long postId) {
        return new PostFlag(postId, FLAG_NEW_DISLIKE);
    }

    public static PostFlag buildNewLike(long postId) {
        return new PostFlag(postId, FLAG_NEW_LIKE);
    }

    /**
     * Same code as the one-argument buildNewLike, but it also stores the given value in place of
     * the default 1.
     */
    public static PostFlag buildNewLike(long postId, int value) {
        return new PostFlag(postId, FLAG_NEW_LIKE, value);
    }

    public static PostFlag buildSeen(long postId) {
        return new PostFlag(postId, FLAG_SEEN);
    }

    public int getFlag() {
        return flag;
    }

    public long getPostId() {
        return postId;
    }

    public int getValue() {
        return value;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
