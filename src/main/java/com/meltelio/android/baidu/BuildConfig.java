package com.meltelio.android.baidu;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
