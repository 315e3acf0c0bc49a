package com.norneno;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "ru.example.SampleCafeDelivery";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "ru_960";
    public static final int VERSION_CODE = 662;
    public static final String VERSION_NAME = "3.6.3";
    public static final boolean CRASHLYTICS_ENABLED = true;
    public static final String chain_id = "960";
    public static final String zone = "ru";
}
