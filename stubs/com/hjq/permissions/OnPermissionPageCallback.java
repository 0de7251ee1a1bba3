// Stand-in for XXPermissions' OnPermissionPageCallback: told the result of a settings-page visit;
// onDenied's default body is the first commit's c.a.
package com.hjq.permissions;

public interface OnPermissionPageCallback {
    void onGranted();

    default void onDenied() {
        c.a(this);
    }
}
