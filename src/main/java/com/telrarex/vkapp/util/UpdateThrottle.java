package com.telrarex.vkapp.util;

import android.content.Context;

import com.telrarex.base.util.Prefs;

import java.util.Date;

public class UpdateThrottle {

    private Prefs preferences;

    public UpdateThrottle(Context context) {
        preferences = new Prefs(context);
    }

    /**
     * Allows the action once the stored next time has passed and then stores the next allowed time
     */
    private boolean tryAcquire(String key, int intervalMillis) {
        String nextTimePref = preferences.getString(key);
        // A missing key means no wait, so the first call always succeeds.
        long nextTime = nextTimePref.isEmpty() ? 0 : Long.parseLong(nextTimePref);
        long currentTime = (new Date()).getTime();
        if (nextTime <= currentTime) {
            // The interval is added to now, not to the previous next time.
            nextTime = currentTime + intervalMillis;
            // Persisting before returning true means a second caller in the window gets false,
            // even if the action itself fails.
            preferences.putString(key, String.valueOf(nextTime));
            return true;
        }
        return false;
    }

    public boolean canUpdate() {
        // 3,600,000 ms. As an int the largest window is about 24.8 days before overflow.
        int oneHour = 1 * 60 * 60 * 1000;
        return tryAcquire("next_update", oneHour);
    }

    public boolean canCleanPosts() {
        int oneDay =  24 * 60 * 60 * 1000;
        return tryAcquire("next_post_clean", oneDay);
    }

    public boolean canRequestUpdate() {
        int fiveMinutes = 5 * 60 * 1000;
        return tryAcquire("next_update_request", fiveMinutes);
    }

    public boolean canLoadSubscription() {
        int oneMinute = 1 * 60 * 1000;
        return tryAcquire("next_subscription_load", oneMinute);
    }

}
