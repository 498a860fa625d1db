/*
 * Holds the ad configuration record, a tracker and an enabled flag in one lazily created instance
 * shared by the whole process. The record is loaded from storage on the first read and written
 * back on every set, and both calls lock the instance.
 */
package com.yandex.mobile.ads.config;

import android.content.Context;

import com.yandex.mobile.ads.model.Record;
import com.yandex.mobile.ads.network.tracking.DefaultTracker;
import com.yandex.mobile.ads.network.tracking.Tracker;
import com.yandex.mobile.ads.CommonUtils;

public final class ConfigManager {
    private static final Object instanceLock = new Object();
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile ConfigManager instance;
    private Record config;
    private boolean enabled;
    private Tracker tracker;

    private ConfigManager() {
        this.tracker = new DefaultTracker();
        this.enabled = true;
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Loads only while the cached record is null, so if the load returns null, the next call tries
     * again.
     */
    public final synchronized Record getConfig(Context context) {
        if (this.config == null) {
            this.config = CommonUtils.loadConfig(context);
        }
        return this.config;
    }

    public final synchronized void setConfig(Context context, Record record) {
        this.config = record;
        CommonUtils.saveConfig(context, this.config);
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final synchronized Tracker getTracker() {
        return this.tracker;
    }
}
