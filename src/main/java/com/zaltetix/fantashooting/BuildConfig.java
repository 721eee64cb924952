package com.zaltetix.fantashooting;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
