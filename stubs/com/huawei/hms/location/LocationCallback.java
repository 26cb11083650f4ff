// Stand-in for Huawei Mobile Services, which can't be had here: the services report themselves absent.
package com.huawei.hms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
