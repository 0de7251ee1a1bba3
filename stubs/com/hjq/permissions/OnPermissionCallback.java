// Stand-in for XXPermissions' OnPermissionCallback: told the result of a request; onDenied's default body
// is PermissionCallbackDefaults.onDenied.
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(@NonNull List<String> permissions, boolean all);

    default void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
        PermissionCallbackDefaults.onDenied(this, permissions, doNotAskAgain);
    }
}
