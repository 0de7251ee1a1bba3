// Stand-in for XXPermissions' Permission: the permission names that the app asks for.
package com.hjq.permissions;

/**
 * Only this permission name is defined here; the library's class names many more.
 */
public final class Permission {
    /** All-files access, granted on its own settings page rather than by a dialog. */
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
}
