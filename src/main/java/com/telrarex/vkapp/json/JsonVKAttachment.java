/*
 * Describes one attachment as a type string plus a photo object and a document object. Nothing
 * here ties the type to which object is filled, so callers must check each one for null.
 */
package com.telrarex.vkapp.json;

public class JsonVKAttachment {
    private JsonVKPhoto photo;
    private String type;
    private JsonVKDoc doc;

    public JsonVKDoc getDoc() {
        return doc;
    }

    public JsonVKPhoto getPhoto() {
        return photo;
    }

    public String getType() {
        return type;
    }

    public void setDoc(JsonVKDoc doc) {
        this.doc = doc;
    }

    public void setPhoto(JsonVKPhoto photo) {
        this.photo = photo;
    }

    public void setType(String type) {
        this.type = type;
    }
}
