package com.calnenex;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
