/*
 * Groups Android dangerous permissions into string arrays so related ones can be requested
 * together; PHONE holds the phone-state and call permissions.
 */
package com.zenvivik.ylb.perm;

import android.Manifest;

/**
 * 危险权限分组
 */
public final class Permission {

    private Permission() {
    }

    public static final class Group {
        private Group() {
        }

        public static final String[] PHONE = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE};
    }
}
