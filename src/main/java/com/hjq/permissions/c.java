package com.hjq.permissions;

public final class c {
    /**
     * Ignores its callback, so no page result reaches it from here.
     */
    public static void a(OnPermissionPageCallback callback) {
    }
}
