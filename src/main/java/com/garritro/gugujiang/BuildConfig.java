package com.garritro.gugujiang;

import java.util.Date;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.garritro.gugujiang";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "official";
    public static final int VERSION_CODE = 10000;
    public static final String VERSION_NAME = "1.0";
    public static final boolean IS_INTERNAL_BUILD = false;
    public static final boolean IS_RELEASE_CHANNEL = true;
    public static final Date BUILD_TIME = new Date(1543285609388L);
}
