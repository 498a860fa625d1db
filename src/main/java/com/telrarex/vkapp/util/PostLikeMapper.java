/*
 * Turns each PostFlag into a PostLike with the same post id and value, one for one and in order;
 * an empty list gives an empty list.
 */
package com.telrarex.vkapp.util;

import com.telrarex.vkapp.model.PostFlag;
import com.telrarex.vkapp.model.PostLike;

import java.util.ArrayList;
import java.util.List;

public class PostLikeMapper {

    public static List<PostLike> toPostLikes(List<PostFlag> postFlags) {
        List<PostLike> postLikes = new ArrayList<>();
        for (PostFlag postFlag : postFlags) {
            PostLike postLike = new PostLike(postFlag.getPostId(), postFlag.getValue());
            postLikes.add(postLike);
        }
        return postLikes;
    }

}
