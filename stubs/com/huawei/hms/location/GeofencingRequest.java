// Stand-in for Huawei Mobile Services, which can't be had here: the services report themselves absent.
package com.huawei.hms.location;

import java.util.ArrayList;
import java.util.List;

public class GeofencingRequest {
    private final List<Geofence> geofences;
    private final int initConversions;

    GeofencingRequest(List<Geofence> geofences, int initConversions) {
        this.geofences = geofences;
        this.initConversions = initConversions;
    }

    public List<Geofence> getGeofences() {
        return geofences;
    }

    public int getInitConversions() {
        return initConversions;
    }

    public static final class Builder {
        private final List<Geofence> geofences = new ArrayList<>();
        private int initConversions;

        public Builder createGeofence(Geofence geofence) {
            geofences.add(geofence);
            return this;
        }

        public Builder createGeofenceList(List<Geofence> list) {
            geofences.addAll(list);
            return this;
        }

        public Builder setInitConversions(int initConversions) {
            this.initConversions = initConversions;
            return this;
        }

        public GeofencingRequest build() {
            return new GeofencingRequest(new ArrayList<>(geofences), initConversions);
        }
    }
}
