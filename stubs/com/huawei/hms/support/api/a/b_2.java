// Stand-in for Huawei Mobile Services, which can't be had here: the services report themselves absent.
package com.huawei.hms.support.api.a;

import android.app.PendingIntent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.location.ActivityTransitionRequest;

/** The activity recognition API client; method names are the callers'. */
public class b_2 {
    public Task<Void> a(PendingIntent callbackIntent) {
        return Tasks.fromException(ApiException.servicesMissing());
    }

    public Task<Void> b(PendingIntent callbackIntent) {
        return Tasks.fromException(ApiException.servicesMissing());
    }

    public Task<Void> a(ActivityTransitionRequest request, PendingIntent callbackIntent) {
        return Tasks.fromException(ApiException.servicesMissing());
    }

    public Task<Void> a(long detectIntervalMillis, PendingIntent callbackIntent) {
        return Tasks.fromException(ApiException.servicesMissing());
    }
}
