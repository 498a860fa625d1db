/*
 * Turns server JSON text into model objects with Gson. The first three methods parse a wrapping
 * response object and return an empty list when parsing fails or the wanted part is absent. The
 * array parsers and the two single-object parsers let Gson exceptions reach the caller.
 */
package com.telrarex.vkapp.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.telrarex.vkapp.json.JsonServerResponse;
import com.telrarex.vkapp.model.Comment;
import com.telrarex.vkapp.model.Post;
import com.telrarex.vkapp.model.PostComment;
import com.telrarex.vkapp.model.PostLike;
import com.telrarex.vkapp.model.Profile;
import com.telrarex.vkapp.model.Subscription;

import java.util.ArrayList;
import java.util.List;

public class ResponseParser {

    public static List<Post> parsePosts(String response) {
        List<Post> posts = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JsonServerResponse jsonResponse = gson.fromJson(response, JsonServerResponse.class);
            // A null result, as Gson gives for empty input, and a response without posts both give
            // the empty list.
            if (jsonResponse == null || jsonResponse.getPosts() == null) {
                return posts;
            }
            posts = jsonResponse.getPosts();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return posts;
    }

    public static List<PostLike> parseLikes(String jsonLikes) {
        List<PostLike> likes = new ArrayList<>();

        try {
            Gson gson = new Gson();
            JsonServerResponse jsonResponse = gson.fromJson(jsonLikes, JsonServerResponse.class);
            if (jsonResponse.getLikes() != null) {
                likes.addAll(jsonResponse.getLikes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return likes;
    }

    public static List<PostComment> parseComments(String jsonComments) {
        List<PostComment> comments = new ArrayList<>();

        try {
            Gson gson = new Gson();
            JsonServerResponse jsonResponse = gson.fromJson(jsonComments, JsonServerResponse.class);
            if (jsonResponse.getComments() != null) {
                comments.addAll(jsonResponse.getComments());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return comments;
    }

    /**
     * Expects a top-level JSON array; each element is mapped to a PostLike on its own.
     */
    public static List<PostLike> parseLikeArray(String json) {
        List<PostLike> likes = new ArrayList<>();
        Gson gson = new Gson();
        JsonArray jsonArray = gson.fromJson(json, JsonArray.class);
        if (jsonArray.size() > 0) {
            for (JsonElement likeJson : jsonArray) {
                likes.add(new Gson().fromJson(likeJson, PostLike.class));
            }
        }
        return likes;
    }

    /**
     * Same steps as parseLikeArray, building Comment objects.
     */
    public static List<Comment> parseCommentArray(String json) {
        List<Comment> comments = new ArrayList<>();
        Gson gson = new Gson();
        JsonArray jsonArray = gson.fromJson(json, JsonArray.class);
        if (jsonArray.size() > 0) {
            for (JsonElement commentJson : jsonArray) {
                comments.add(new Gson().fromJson(commentJson, Comment.class));
            }
        }
        return comments;
    }

    /**
     * Gson returns null for empty input, and malformed JSON throws JsonSyntaxException to the
     * caller.
     */
    public static Subscription parseSubscription(String subscriptionJson) {
        Gson gson = new Gson();
        return gson.fromJson(subscriptionJson, Subscription.class);
    }

    public static Profile parseProfile(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, Profile.class);
    }

}
