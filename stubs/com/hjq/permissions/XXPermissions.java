// Stand-in for XXPermissions' XXPermissions: builds a permission request, checks grants and opens the
// settings pages.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(@NonNull Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(@NonNull String permission) {
        permissions.add(permission);
        return this;
    }

    /** The stand-in makes no manifest checks to turn off. */
    public XXPermissions unchecked() {
        return this;
    }

    /**
     * Runs the request through an interceptor with the default steps.
     */
    public void request(OnPermissionCallback callback) {
        new OnPermissionInterceptor() {
        }.launchRequest(activity, permissions, callback);
    }

    /**
     * All-files access from SDK 30 is the storage manager grant; any other permission is a runtime one.
     */
    public static boolean isGranted(@NonNull Context context, @NonNull String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        // Below SDK 30, all-files access is checked under its own name here; the library checks
        // the read and write storage grants instead.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void startPermissionActivity(@NonNull Activity activity, @NonNull List<String> permissions) {
        activity.startActivity(getSettingsIntent(activity, permissions));
    }

    /**
     * The all-files access page for this package when the list holds that permission, else the app's
     * details page.
     */
    static Intent getSettingsIntent(Context context, List<String> permissions) {
        String action = permissions.contains(Permission.MANAGE_EXTERNAL_STORAGE)
                ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION : Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        return new Intent(action, Uri.parse("package:" + context.getPackageName()));
    }
}
