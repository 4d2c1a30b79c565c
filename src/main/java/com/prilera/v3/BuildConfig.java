package com.prilera.v3;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.prilera.v3";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "V3";
    public static final String SERVER_URL = "https://www.app-server.example/";
    public static final int VERSION_CODE = 53;
    public static final String VERSION_NAME = "v2.2.2";
}
