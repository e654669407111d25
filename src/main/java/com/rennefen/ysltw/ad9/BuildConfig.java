package com.rennefen.ysltw.ad9;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("false");
}
