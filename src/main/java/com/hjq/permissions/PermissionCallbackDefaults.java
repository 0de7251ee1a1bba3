/*
 * Empty default for the denied-permission callback: its callback, list and flag are ignored.
 */
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

public final class PermissionCallbackDefaults {

    public static void onDenied(OnPermissionCallback callback, @NonNull List<String> permissions, boolean doNotAskAgain) {
    }
}
