/*
 * Holds the custom permission name used for JPush messages.
 */
package com.meltelio.android.baidu;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE="com.meltelio.android.baidu.permission.JPUSH_MESSAGE";
    }
}
