package com.renratro.sensornearcover;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
