/*
 * Keeps, in input order, the posts that have an image URL that is not a document link, in a new
 * list.
 */
package com.telrarex.vkapp.util;

import com.telrarex.vkapp.model.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters posts based on content
 */
public class PostFilter {

    public static boolean isDocument(String link) {
        // Plain substring test, so any URL containing /doc anywhere, such as /docs, counts.
        return link.contains("/doc");
    }

    public static List<Post> filterPosts(List<Post> posts) {
        List<Post> filteredPosts = new ArrayList<>();
        for (Post post : posts) {
            if (!post.getImgUrl().isEmpty() && !isDocument(post.getImgUrl())) {
                filteredPosts.add(post);
            }
        }
        return filteredPosts;
    }
}
