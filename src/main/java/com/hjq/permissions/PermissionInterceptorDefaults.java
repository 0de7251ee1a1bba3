/*
 * Default behaviour for a permission interceptor: the launch step hands the request to
 * PermissionFragment, the granted and denied steps forward their lists to the caller's callback,
 * and the finish step does nothing.
 */
package com.hjq.permissions;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public final class PermissionInterceptorDefaults {

    /**
     * The activity hosts the fragment; the request list, interceptor and callback are passed along
     * to it.
     */
    public static void launchRequest(OnPermissionInterceptor interceptor , @NonNull Activity activity, @NonNull List<String> requestList, @Nullable OnPermissionCallback callback) {

        PermissionFragment.launch(activity, requestList, interceptor, callback);

    }

    public static void grantedRequest(OnPermissionInterceptor interceptor , @NonNull Activity activity, @NonNull List<String> requestList, @NonNull List<String> grantedList, boolean allGranted, @Nullable OnPermissionCallback callback) {

        // With a null callback nobody listens, so the result is dropped; interceptor, activity and
        // requestList go unused in this method and in deniedRequest.
        if (callback == null) {
            return;
        }
        callback.onGranted(grantedList, allGranted);
    }

    public static void deniedRequest(OnPermissionInterceptor interceptor , @NonNull Activity activity, @NonNull List<String> requestList,
                             @NonNull List<String> deniedList, boolean doNotAskAgain, @Nullable OnPermissionCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onDenied(deniedList, doNotAskAgain);

    }

    /**
     * Does nothing at the end of a request.
     */
    public static void finishRequest(OnPermissionInterceptor interceptor , @NonNull Activity activity, @NonNull List<String> requestList,
                               boolean allGranted, @Nullable OnPermissionCallback callback) {
    }

}
