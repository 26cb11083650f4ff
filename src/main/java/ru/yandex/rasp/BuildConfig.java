package ru.yandex.rasp;

public final class BuildConfig {
    public static final String APPLICATION_ID = "ru.yandex.rasp";
    public static final int BUILD_NUMBER = 3244;
    public static final long BUILD_TIME = 1486033382343L;
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final boolean IS_RELEASE_BUILD = true;
    public static final int VERSION_CODE = 3244;
    public static final String VERSION_NAME = "3.24.4";
}
