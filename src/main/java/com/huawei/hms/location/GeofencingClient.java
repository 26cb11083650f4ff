package com.huawei.hms.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.api.a.a_2;
import com.huawei.hms.support.api.a.h;

import java.util.List;

/**
 * Client for adding and removing geofences. Results are returned as {@link Task} objects.
 */
public class GeofencingClient {

    /**
     * Set once by a constructor; every addition and removal goes through it.
     */
    private h apiClient;

    /**
     * Constructor.
     *
     * @param activity incoming activity {@link Activity}
     */
    public GeofencingClient(Activity activity) {
        // Both constructors differ only in the first argument; the second is always null.
        this.apiClient = a_2.c(activity, null);
    }

    /**
     * Constructor.
     *
     * @param context  incoming Context {@link Context}
     */
    public GeofencingClient(Context context) {
        this.apiClient = a_2.c(context, null);
    }

    /**
     * Adds the geofences of the request.
     *
     * @param request incoming {@link GeofencingRequest}.
     * @param intent  Intent triggered by the geofence events.
     * @return task of the addition.
     */
    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent) {
        // The request and intent are passed on unchanged.
        return this.apiClient.a(request, intent);
    }

    /**
     * Removes the geofences with the given ids.
     *
     * @param customId Ids of the geofences to remove.
     * @return task of the removal.
     */
    public Task<Void> removeGeofences(List<String> customId) {
        // The two removeGeofences overloads are chosen by argument type, so a bare null argument
        // does not compile as ambiguous.
        return this.apiClient.a(customId);
    }

    /**
     * Removes the geofences bound to the given intent.
     *
     * @param intent Intent whose geofences are removed.
     * @return task of the removal.
     */
    public Task<Void> removeGeofences(PendingIntent intent) {
        return this.apiClient.a(intent);
    }

}
