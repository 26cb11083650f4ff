/*
 * Header/footer adapter for Locationable items that holds the most recent device Location set by
 * the caller and lets subclasses measure the distance from it to any item.
 */
package ru.yandex.rasp.base.recycler;

import android.content.Context;
import android.location.Location;

import java.util.List;

import ru.yandex.rasp.data.model.Locationable;

@Deprecated
@SuppressWarnings("unchecked")
public abstract class RecyclerAdapterWithLocation<T extends Locationable> extends HeaderFooterRecyclerAdapter<T> {

    private Location location;

    public RecyclerAdapterWithLocation(Context context, List<T> items) {
        super(context, items);
    }

    /**
     * Returns metres from Location.distanceBetween, reading latLong[0] as latitude and latLong[1]
     * as longitude. It returns 0 when no location is set, the item is null or it has no
     * coordinates, so 0 can also mean unknown.
     */
    protected float distanceTo(Locationable locationable) {
        if (location != null && locationable != null) {
            double[] latLong = locationable.getLatLng();

            if (latLong != null) {
                float[] results = new float[1];
                Location.distanceBetween(latLong[0], latLong[1], location.getLatitude(), location.getLongitude(), results);

                return results[0];
            }
        }

        return 0;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
