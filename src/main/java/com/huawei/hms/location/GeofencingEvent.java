/*
 * Turns the extras of a geofence Intent into an event held in final fields. fromIntent reads the
 * error code, the transition, the geofence list and the triggering location, keeps only the known
 * transition values, and passes everything to the private constructor. The getters return what was
 * read.
 */
package com.huawei.hms.location;

import android.content.Intent;
import android.location.Location;

import com.huawei.hms.support.api.entity.location.fence.ParcelableGeofence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Geofence event read from an {@link Intent}, see {@link GeofencingEvent#fromIntent}.
 * Provides the triggering geofences and the triggering location.
 */
public class GeofencingEvent {

    /**
     * fromIntent repeats these key strings as literals instead of using the constants, so any key
     * change has to be made in both places.
     */
    public static final String KEY_ERROR_CODE = "hms_error_code";

    public static final String KEY_GEOFENCE_LIST = "com.huawei.hms.location.geofence.geofence_list";

    public static final String KEY_LOCATION = "com.huawei.hms.location.geofence.triggering_location";

    public static final String KEY_TRANSITION = "com.huawei.hms.location.geofence.transition";

    private final int errorCode;


    private final int geofenceTransition;


    private final List<Geofence> triggeringGeofences;


    private final Location triggeringLocation;

    private GeofencingEvent(int errorCode, int transition, List<Geofence> geofenceList, Location location) {
        this.errorCode = errorCode;
        this.geofenceTransition = transition;
        this.triggeringGeofences = geofenceList;
        this.triggeringLocation = location;
    }

    /**
     * Reads the event from the intent. An unknown transition becomes -1.
     *
     * @param intent {@link Intent}
     * @return GeofencingEvent {@link GeofencingEvent}, or null if intent is null
     */

    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }

        // A missing error code becomes -1, which hasError reports as no error.
        int errorCode = intent.getIntExtra("hms_error_code", -1);

        int transition = intent.getIntExtra("com.huawei.hms.location.geofence.transition", -1);
        int convertTransition = 0;
        // Only the values 1, 2 and 4 are kept. For example, 3, or a missing extra that reads as
        // -1, becomes -1.
        if ((transition == 1) || (transition == 2) || (transition == 4)) {
            convertTransition = transition;
        } else {
            convertTransition = -1;
        }

        // The list is never null; it stays empty when the extra is missing or empty.
        List<Geofence> geofences = new ArrayList();

        ArrayList parcelableGeofenceList = intent.getParcelableArrayListExtra("com.huawei.hms.location.geofence.geofence_list");

        if ((parcelableGeofenceList != null) && (parcelableGeofenceList.size() > 0)) {
            Iterator iterator = parcelableGeofenceList.iterator();
            while (iterator.hasNext()) {
                // Each element is cast to ParcelableGeofence and stored as a Geofence. An element
                // of any other type throws ClassCastException, which this method does not catch.
                geofences.add((ParcelableGeofence) iterator.next());
            }
        }
        // This is null when the intent carries no location extra.
        Location triggerLocation = (Location) intent.getParcelableExtra("com.huawei.hms.location.geofence.triggering_location");

        return new GeofencingEvent(errorCode, convertTransition, geofences, triggerLocation);
    }

    /**
     *
     * @return errorCode
     */
    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     *
     * @return geofenceTransition
     */
    public int getGeofenceTransition() {
        return this.geofenceTransition;
    }

    /**
     *
     * @return triggering geofences
     */
    public List<Geofence> getTriggeringGeofences() {
        return this.triggeringGeofences;
    }

    public Location getTriggeringLocation() {
        return this.triggeringLocation;
    }

    /**
     *
     * @return whether the error code is not -1
     */
    public boolean hasError() {
        // For example, an error code of 0 gives true, and a missing code, read as -1, gives false.
        return this.errorCode != -1;
    }

}
