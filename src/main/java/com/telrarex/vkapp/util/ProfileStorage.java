/*
 * Stores the user's profile and two display settings in app preferences, and lists the device's
 * Google accounts. A profile is saved as account and username. loadProfile reads them back and
 * rebuilds a masked username through createProfile when only the account was stored. Settings are
 * kept as the text of booleans, which read as false when unset.
 */
package com.telrarex.vkapp.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.telrarex.base.util.Prefs;
import com.telrarex.vkapp.model.Profile;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Profile storage in application preferences
 */
public class ProfileStorage {
    private static String accountKey = "profile_account";
    private static String usernameKey = "profile_username";
    private static String textSizeKey = "profile_text_size";
    private static String disableGifKey = "profile_disable_gif";

    private Prefs preferences;
    private Context context;

    /**
     * Hashes the text with fixed strings around it using SHA-256; on either checked exception it
     * returns an empty string.
     */
    public static String hashToken(String str) {
        String hashCode = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            String prepToken = "SALT_PREFIX" + str + "SALT_SUFFIX";
            digest.update(prepToken.getBytes("UTF-8"));
            final byte[] hashedBytes = digest.digest();
            // SHA-256 gives 32 bytes; %064x pads the positive BigInteger to 64 hex digits so
            // leading zero bytes are kept.
            hashCode = String.format("%064x", new BigInteger(1, hashedBytes));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return hashCode;
    }

    public ProfileStorage(Context context) {
        this.context = context;
        preferences = new Prefs(context);
    }

    public Profile createProfile(String account) {
        Profile profile;
        String[] accountParts = account.split("@");
        if (accountParts.length > 0 && accountParts[0] != null) {
            String accountLogin = accountParts[0];
            // Keeps at most five characters and never the last one of the login: abcdefgh gives
            // abcde***, and abc gives ab***.
            String username = accountLogin.substring(0, Math.min(5, accountLogin.length() - 1));
            username += "***";
            profile = new Profile(account, username);
        } else {
            profile = new Profile(account, account);
        }
        return profile;
    }

    public List<String> getAccounts() {
        List<String> accounts = new ArrayList<>();
        AccountManager accountManager = AccountManager.get(context);
        // Only accounts of the Google type are listed, by their names.
        final Account[] accountList = accountManager.getAccountsByType("com.google");
        for (Account account : accountList) {
            accounts.add(account.name);
        }
        return accounts;
    }

    public void saveProfile(Profile profile) {
        preferences.putString(accountKey, profile.getEmail());
        preferences.putString(usernameKey, profile.getUsername());
    }

    public void setTextSizeLarge(boolean isTextSizeLarge) {
        preferences.putString(textSizeKey, String.valueOf(isTextSizeLarge));
    }

    public void setDisableGif(boolean isDisableGif) {
        preferences.putString(disableGifKey, String.valueOf(isDisableGif));
    }

    public boolean isTextSizeLarge() {
        return Boolean.valueOf(preferences.getString(textSizeKey));
    }

    /**
     * An unset setting reads as false, giving 16.
     */
    public int getTextSize() {
        return isTextSizeLarge() ? 18 : 16;
    }

    public boolean isGifDisabled() {
        return Boolean.valueOf(preferences.getString(disableGifKey));
    }

    /**
     * Returns null when no account was saved.
     */
    public Profile loadProfile() {
        Profile profile = null;
        String account = preferences.getString(accountKey);
        if (!account.isEmpty()) {
            String username = preferences.getString(usernameKey);
            profile = username.isEmpty() ? createProfile(account) : new Profile(account, username);
        }
        return profile;
    }

}
