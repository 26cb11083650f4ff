// Stand-in for Huawei Mobile Services, which can't be had here: the services report themselves absent.
package com.huawei.hms.location;

public interface Geofence {
    int ENTER_GEOFENCE_CONVERSION = 1;
    int EXIT_GEOFENCE_CONVERSION = 2;
    int DWELL_GEOFENCE_CONVERSION = 4;

    String getRequestId();
}
