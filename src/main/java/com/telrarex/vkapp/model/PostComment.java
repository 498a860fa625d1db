/*
 * Pairs a post id with a comment count. The only constructor needs both values, so there is no
 * empty form.
 */
package com.telrarex.vkapp.model;

public class PostComment {

    private long id;
    private int comment;

    public PostComment(long id, int comment) {
        this.id = id;
        this.comment = comment;
    }

    public int getComment() {
        return comment;
    }

    public long getId() {
        return id;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setId(long id) {
        this.id = id;
    }
}
