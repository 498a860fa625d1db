/*
 * Holds one wall post's fields: id, date, text, copy_text, post type, pinned marker, and
 * attachments. Attachments come both as a single object and as a list, and nothing here keeps the
 * two in step.
 */
package com.telrarex.vkapp.json;

import java.util.List;

public class JsonVKPost {
    private JsonVKAttachment attachment;
    private long date;
    private long id;
    private String copy_text;
    /**
     * Kept as an int rather than a boolean, so any nonzero value reaches callers unchanged and
     * must be compared by them.
     */
    private int is_pinned;
    private String post_type;
    private List<JsonVKAttachment> attachments;
    private String text;

    public JsonVKAttachment getAttachment() {
        return attachment;
    }

    public List<JsonVKAttachment> getAttachments() {
        return attachments;
    }

    public String getCopy_text() {
        return copy_text;
    }

    public long getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public String getPost_type() {
        return post_type;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns the raw int pinned value, not a boolean.
     */
    public int is_pinned() {
        return is_pinned;
    }

    public void setAttachment(JsonVKAttachment attachment) {
        this.attachment = attachment;
    }

    public void setAttachments(List<JsonVKAttachment> attachments) {
        this.attachments = attachments;
    }

    public void setCopy_text(String copy_text) {
        this.copy_text = copy_text;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Takes an int that is widened to the long field, so this setter can only store ids within int
     * range, although getId returns a long.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setIs_pinned(int is_pinned) {
        this.is_pinned = is_pinned;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public void setText(String text) {
        this.text = text;
    }
}
