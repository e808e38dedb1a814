package com.briberio;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
