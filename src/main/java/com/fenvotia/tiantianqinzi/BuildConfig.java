package com.fenvotia.tiantianqinzi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
