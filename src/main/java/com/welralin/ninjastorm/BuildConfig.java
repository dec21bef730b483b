package com.welralin.ninjastorm;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
