package com.example.npm.webview;

public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.kdfdfas.yingyu";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "aaa";
    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "1.0";

    public static final Integer app_id = 0;

    public static final String url = " h" +
            "ttp://m.chinavoa.com/" +
            "?home  ";
}
