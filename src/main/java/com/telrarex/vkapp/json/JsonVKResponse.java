/*
 * Wraps the top-level response as a raw Gson JsonArray, so its elements stay untyped JSON until
 * read.
 */
package com.telrarex.vkapp.json;

import com.google.gson.JsonArray;

public class JsonVKResponse {
    private JsonArray response;

    public JsonArray getResponse() {
        return response;
    }

    public void setResponse(JsonArray response) {
        this.response = response;
    }
}
