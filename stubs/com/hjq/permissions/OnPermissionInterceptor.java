// Stand-in for XXPermissions' OnPermissionInterceptor: the steps of a request, whose default bodies are
// the first commit's b_2 methods.
package com.hjq.permissions;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface OnPermissionInterceptor {
    /** Starts the request. */
    default void launchRequest(@NonNull Activity activity, @NonNull List<String> requestList, @Nullable OnPermissionCallback callback) {
        b_2.d(this, activity, requestList, callback);
    }

    /** Reports the permissions granted. */
    default void grantedRequest(@NonNull Activity activity, @NonNull List<String> requestList, @NonNull List<String> grantedList,
                                boolean allGranted, @Nullable OnPermissionCallback callback) {
        b_2.c(this, activity, requestList, grantedList, allGranted, callback);
    }

    /** Reports the permissions denied. */
    default void deniedRequest(@NonNull Activity activity, @NonNull List<String> requestList, @NonNull List<String> deniedList,
                               boolean doNotAskAgain, @Nullable OnPermissionCallback callback) {
        b_2.a(this, activity, requestList, deniedList, doNotAskAgain, callback);
    }

    /** Ends the request. */
    default void finishRequest(@NonNull Activity activity, @NonNull List<String> requestList, boolean allGranted,
                               @Nullable OnPermissionCallback callback) {
        b_2.b(this, activity, requestList, allGranted, callback);
    }
}
