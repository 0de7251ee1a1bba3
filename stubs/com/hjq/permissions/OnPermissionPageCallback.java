// Stand-in for XXPermissions' OnPermissionPageCallback: told the result of a settings-page visit;
// onDenied's default body is PermissionPageCallbackDefaults.onDenied.
package com.hjq.permissions;

public interface OnPermissionPageCallback {
    void onGranted();

    default void onDenied() {
        PermissionPageCallbackDefaults.onDenied(this);
    }
}
