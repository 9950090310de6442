package com.selviro;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.selviro";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "defaultFlavor";
    public static final int VERSION_CODE = 121;
    public static final String VERSION_NAME = "3.4.10";
    public static final boolean IS_RUNNING_TESTS = false;
    public static final String SOFINCO_DETAIL_ANNONCE_URL = "http://mm.eulerian.net/click/partner/CLICK_ID_PLACEHOLDER/";
    public static final String BASE_URL = "http://www.listings-site.example/";
    public static final String BASE_MOBILE_URL = "http://m.listings-site.example/";
    public static final String BASE_PHONE_URL = "http://phone.listings-site.example";
}
