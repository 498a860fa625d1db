/*
 * Carries three lists from a server reply: per-post like counts, per-post comment counts and the
 * posts themselves. Each getter returns the stored list reference, and a list never set stays
 * null.
 */
package com.telrarex.vkapp.json;

import com.telrarex.vkapp.model.Post;
import com.telrarex.vkapp.model.PostComment;
import com.telrarex.vkapp.model.PostLike;

import java.util.List;

public class JsonServerResponse {
    private List<PostLike> likes;
    private List<PostComment> comments;
    private List<Post> posts;

    public List<PostComment> getComments() {
        return comments;
    }

    public List<PostLike> getLikes() {
        return likes;
    }

    public List<Post> getPosts() {
        return posts;
    }

    public void setComments(List<PostComment> comments) {
        this.comments = comments;
    }

    public void setLikes(List<PostLike> likes) {
        this.likes = likes;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }
}
