/*
 * Models a post with its text, image address, date, like count and comment count, plus a group
 * list of ids. The six-argument constructor fills the four-argument fields first and then sets the
 * counts. The four-argument constructor leaves both counts at 0.
 */
package com.telrarex.vkapp.model;

import java.util.ArrayList;
import java.util.List;

public class Post {
    private long id;
    private String text = "";
    private String imgUrl = "";
    private long date;
    private int like;
    private int comment;
    /**
     * Marked transient, so Java serialization and Gson's default settings skip it. The copy
     * constructor also leaves it as a new empty list.
     */
    private transient List<Long> group = new ArrayList<>();

    public Post() {
    }

    public Post(long id, String text, String imgUrl, int like, int comment, long date) {
        this(id, text, imgUrl, date);
        this.like = like;
        this.comment = comment;
    }

    public Post(long id, String text, String imgUrl, long date) {
        this.id = id;
        this.text = text;
        this.imgUrl = imgUrl;
        this.date = date;
    }

    /**
     * Copies through the getters, so getImgUrl rewrites the source's address in place before it is
     * copied. The group list is not carried over.
     */
    public Post(Post post) {
        this(post.getId(), post.getText(), post.getImgUrl(), post.getLike(), post.getComment(), post.getDate());
    }

    public int getComment() {
        return comment;
    }

    public long getDate() {
        return date;
    }

    public List<Long> getGroup() {
        return group;
    }

    /**
     * Boxes the long id. setId unboxes its Long argument, so passing null there throws a
     * NullPointerException.
     */
    public Long getId() {
        return id;
    }

    /**
     * Rewrites the host on read and writes the result back into the field. For example, an address
     * whose host ends in ".vk.me/" is stored and returned with ".userapi.com/" in its place. Null
     * or empty addresses are returned untouched.
     */
    public String getImgUrl() {
        if (imgUrl != null && !imgUrl.isEmpty()) {
            //http://sun9-33.userapi.com/
            //http://sun9-56.vk.me/
            if (imgUrl.contains(".vk.me/")) {
                // replaceAll treats its first argument as a regular expression and replaces every
                // match, not just the first.
                imgUrl = imgUrl.replaceAll(".vk.me/", ".userapi.com/");
            }
        }
        return imgUrl;
    }

    public int getLike() {
        return like;
    }

    public String getText() {
        return text;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setGroup(List<Long> group) {
        this.group = group;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setText(String text) {
        this.text = text;
    }
}
