/*
 * Holds one comment's text, author name, gender code and date. A comment built with the
 * no-argument constructor has empty strings rather than nulls, gender 0 and date 0.
 */
package com.telrarex.vkapp.model;

public class Comment {
    private String text = "";
    private String user_name = "";
    private int gender = 0;
    private long date;

    public Comment() {
    }

    /**
     * Stores the arguments as given, so passing null here replaces the empty-string defaults with
     * null.
     */
    public Comment(String text, String user_name, int gender, long date) {
        this.text = text;
        this.user_name = user_name;
        this.gender = gender;
        this.date = date;
    }

    public long getDate() {
        return date;
    }

    public int getGender() {
        return gender;
    }

    public String getText() {
        return text;
    }

    public String getUserName() {
        return user_name;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserName(String user_name) {
        this.user_name = user_name;
    }
}
