// Stand-in for Huawei Mobile Services, which can't be had here: the services report themselves absent.
package com.huawei.hms.location;

public final class LocationSettingsStatusCodes {
    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
