package com.huawei.hms.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.api.a.a_2;
import com.huawei.hms.support.api.a.b_2;

/**
 * Client for activity recognition requests. Results are returned as {@link Task} objects.
 */
public class ActivityRecognitionClient {
    /**
     * Set once by a constructor; every request and removal below goes through it.
     */
    private b_2 apiClient;

    /**
     * Constructor
     *
     * @param activity activity class {@link Activity}
     */
    public ActivityRecognitionClient(Activity activity) {
        // Both constructors differ only in the first argument; the second is always null.
        this.apiClient = a_2.b(activity, null);
    }

    /**
     * Constructor
     *
     * @param context Context{@link Context}
     */
    public ActivityRecognitionClient(Context context) {
        this.apiClient = a_2.b(context, null);
    }

    /**
     * Stops activity transition updates for the given callback intent.
     *
     * @param callbackIntent callbackIntent object.
     * @return task of the removal.
     */
    public Task<Void> removeActivityTransitionUpdates(PendingIntent callbackIntent) {
        // Transition updates and plain activity updates go through separate calls, so each needs
        // its own removal.
        return this.apiClient.b(callbackIntent);
    }

    /**
     * Stops activity updates for the given callback intent.
     *
     * @param callbackIntent callbackIntent object.
     * @return task of the removal.
     */
    public Task<Void> removeActivityUpdates(PendingIntent callbackIntent) {
        return this.apiClient.a(callbackIntent);
    }

    /**
     * Requests activity transition updates.
     *
     * @param request        Transition list for identification, see {@link ActivityTransitionRequest}
     * @param callbackIntent callbackIntent object.
     * @return task of the request.
     */
    public Task<Void> requestActivityTransitionUpdates(ActivityTransitionRequest request, PendingIntent callbackIntent) {
        return this.apiClient.a(request, callbackIntent);
    }

    /**
     * Requests activity updates.
     *
     * @param detectIntervalMillis Activity query interval in ms.
     * @param callbackIntent       callbackIntent object.
     * @return task of the request.
     */
    public Task<Void> requestActivityUpdates(long detectIntervalMillis, PendingIntent callbackIntent) {
        // The interval is passed on unchanged, in milliseconds, with no range check here.
        return this.apiClient.a(detectIntervalMillis, callbackIntent);
    }

}
