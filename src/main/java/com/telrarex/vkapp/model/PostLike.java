/*
 * Pairs a post id with a like count. Both values are required at construction.
 */
package com.telrarex.vkapp.model;

public class PostLike {

    private long id;
    private int like;

    public PostLike(long id, int like) {
        this.id = id;
        this.like = like;
    }

    public long getId() {
        return id;
    }

    public int getLike() {
        return like;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLike(int like) {
        this.like = like;
    }
}
