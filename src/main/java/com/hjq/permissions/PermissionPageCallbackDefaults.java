/*
 * Empty default for the permission-page denied callback; the callback is ignored.
 */
package com.hjq.permissions;

public final class PermissionPageCallbackDefaults {
    public static void onDenied(OnPermissionPageCallback callback) {
    }
}
