// Stand-in for Huawei Mobile Services, which can't be had here: the services report themselves absent.
package com.huawei.hms.support.api.a;

import android.app.PendingIntent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.location.GeofencingRequest;

import java.util.List;

/** The geofencing API client; method names are the callers'. */
public class h {
    public Task<Void> a(GeofencingRequest request, PendingIntent intent) {
        return Tasks.fromException(ApiException.servicesMissing());
    }

    public Task<Void> a(List<String> customIds) {
        return Tasks.fromException(ApiException.servicesMissing());
    }

    public Task<Void> a(PendingIntent intent) {
        return Tasks.fromException(ApiException.servicesMissing());
    }
}
