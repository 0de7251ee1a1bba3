// Stand-in for XXPermissions' OnPermissionInterceptor: the steps of a request, whose default bodies are
// the PermissionInterceptorDefaults methods of the same names.
package com.hjq.permissions;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface OnPermissionInterceptor {
    /** Starts the request. */
    default void launchRequest(@NonNull Activity activity, @NonNull List<String> requestList, @Nullable OnPermissionCallback callback) {
        PermissionInterceptorDefaults.launchRequest(this, activity, requestList, callback);
    }

    /** Reports the permissions granted. */
    default void grantedRequest(@NonNull Activity activity, @NonNull List<String> requestList, @NonNull List<String> grantedList,
                                boolean allGranted, @Nullable OnPermissionCallback callback) {
        PermissionInterceptorDefaults.grantedRequest(this, activity, requestList, grantedList, allGranted, callback);
    }

    /** Reports the permissions denied. */
    default void deniedRequest(@NonNull Activity activity, @NonNull List<String> requestList, @NonNull List<String> deniedList,
                               boolean doNotAskAgain, @Nullable OnPermissionCallback callback) {
        PermissionInterceptorDefaults.deniedRequest(this, activity, requestList, deniedList, doNotAskAgain, callback);
    }

    /** Ends the request. */
    default void finishRequest(@NonNull Activity activity, @NonNull List<String> requestList, boolean allGranted,
                               @Nullable OnPermissionCallback callback) {
        PermissionInterceptorDefaults.finishRequest(this, activity, requestList, allGranted, callback);
    }
}
