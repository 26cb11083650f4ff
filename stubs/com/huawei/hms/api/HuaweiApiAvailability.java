// Stand-in for Huawei Mobile Services, which can't be had here: the services report themselves absent.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
