/*
 * Holds a user's email, username and numeric gender, all set only by the constructors. The
 * two-argument constructor sets gender to 0.
 */
package com.telrarex.vkapp.model;

/**
 * User profile; field names follow the server's profile reply.
 */
public class Profile {
    private String email;
    private String username;
    private int gender;

    public Profile(String email, String username) {
        this(email, username, 0);
    }

    public Profile(String email, String username, int gender) {
        this.email = email;
        this.username = username;
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public String getUsername() {
        return username;
    }

    public int getGender() {
        return gender;
    }
}
