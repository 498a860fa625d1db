/*
 * Checks two runtime permissions for a BaseActivity; each method returns true when the permission
 * is already held, and otherwise asks for it, shows a short message and returns false.
 */
package com.telrarex.vkapp.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.telrarex.base.BaseActivity;
import com.telrarex.vkapp.AppResources;

/**
 * Checks user application permissions
 */
public class PermissionChecker {

    public static boolean checkWriteStoragePermission(BaseActivity activity) {
        // Before Android M, permissions are granted at install, so the check is skipped and the
        // method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {

            // The request is asynchronous and its answer reaches the activity's permission
            // callback with request code 1, shared by both methods, so the caller has to check
            // again after a grant.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            activity.showShortToast(activity.getString(AppResources.StringRes.msg_image_permission));
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkAccountsPermission(BaseActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                activity.checkSelfPermission(Manifest.permission.GET_ACCOUNTS) !=
                        PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity,
                    new String[]{ Manifest.permission.GET_ACCOUNTS }, 1);
            activity.showShortToast(activity.getString(AppResources.StringRes.msg_account_permission));
            return false;
        } else {
            return true;
        }
    }

}
