/*
 * Shows zones in a RecyclerView with section headers. A leading block of up to three zones nearest
 * to a location, each wrapped as NearestZone, sits under one header, and the rest are grouped by
 * the first character of their name. updateNearestZones removes any earlier wrappers, recomputes
 * every zone's distance, sorts a copy by distance and inserts new wrappers at position 0.
 * getHeaderId and HeadersViewHolder.bind both split items into NearestZone versus first character,
 * so header ids and header texts stay in step.
 */
package ru.yandex.rasp.adapter.zones;

import androidx.annotation.NonNull;
import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.NameDistanceRecyclerAdapter;
import ru.yandex.rasp.base.recycler.BindableViewHolder;
import ru.yandex.rasp.base.recycler.RecyclerAdapter;
import ru.yandex.rasp.base.recycler.decoration.section.SectionHeaderAdapter;
import ru.yandex.rasp.data.model.NearestZone;
import ru.yandex.rasp.data.model.Zone;
import ru.yandex.rasp.util.LocaleUtil;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.ZoneManager;
import ru.yandex.rasp.util.logger.L;

public class ZonesRecyclerAdapter extends NameDistanceRecyclerAdapter<Zone>
        implements SectionHeaderAdapter<ZonesRecyclerAdapter.HeadersViewHolder> {

    private ZoneManager zoneManager;

    /**
     * With a null location no nearest block is built here; a later updateNearestZones call can add
     * it.
     */
    public ZonesRecyclerAdapter(Context context, List<Zone> objects, Location location, ZoneManager zoneManager) {
        super(context, objects);
        if (location != null) {
            updateNearestZones(location);
        }
        this.zoneManager = zoneManager;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_zone;
    }

    @Override
    protected String getItemTitle(Zone item) {
        // The zone the manager reports as current gets its name put into the current-zone format
        // string; every other zone shows its plain name.
        if (zoneManager.isCurrentZoneId(item.getId())) {
            return StringUtil.getFormattedString(R.string.zones_current_zone_format, item.getName());
        } else {
            return item.getName();
        }
    }

    @Override
    public void bindSectionHeader(@NonNull HeadersViewHolder holder, int position) {
        // The item's type decides the header text in HeadersViewHolder.bind, so a NearestZone item
        // yields the nearest title and any other item yields its initial.
        holder.bind(getItem(position));
    }

    @Override
    public HeadersViewHolder createSectionHeader(@NonNull ViewGroup parent) {
        return new HeadersViewHolder(getLayoutInflater().inflate(R.layout.list_header_base, parent, false));
    }

    /**
     * Puts the zones nearest to the location at the beginning of the adapter.
     *
     * @param location location to find nearest zones to
     */
    public void updateNearestZones(Location location) {
        setLocation(location);
        try {
            // The wrappers of an earlier call lead the list; they are taken out first, so the
            // block is built again from the zones alone.
            int oldNearestCount = 0;
            synchronized (lock) {
                // Only the leading run of NearestZone entries is removed, and the loop stops at
                // the first plain zone. On an empty list, or one with no block, nothing is removed
                // and oldNearestCount stays 0.
                while (!items.isEmpty() && items.get(0) instanceof NearestZone) {
                    items.remove(0);
                    oldNearestCount++;
                }
            }
            // Adapter positions include the header rows ahead of the data, so the removed range
            // starts at the header count.
            notifyItemRangeRemoved(getHeadersCount(), oldNearestCount);
            // Sorting a copy leaves the order of items untouched, but the copy holds the same Zone
            // objects, so the distances set below change the zones in items too.
            List<Zone> list = new ArrayList<>(items);
            // Update all the distances
            for (Zone item : list) {
                item.setDistance(distanceTo(item));
            }
            // Sort by distances
            Collections.sort(list, new Comparator<Zone>() {
                @Override
                public int compare(Zone lhs, Zone rhs) {
                    // Ascending order puts the nearest first; distances 5.0, 1.2 and 3.4 sort to
                    // 1.2, 3.4, 5.0.
                    return Float.compare(lhs.getDistance(), rhs.getDistance());
                }
            });
            List<Zone> nearestZones = new ArrayList<>(3);
            // At most three are taken; with two zones only two wrappers are made, and with none
            // the block is empty.
            for (int i = 0; i < Math.min(3, list.size()); i++) {
                nearestZones.add(new NearestZone(list.get(i)));
            }
            // Inserting at 0 keeps the wrappers at the head, which the removal loop relies on
            // during the next call.
            addAllAt(nearestZones, 0);
        } catch (IllegalArgumentException e) {
            // The exception is logged and not rethrown, so the list is left as far as the steps
            // got.
            L.logVerbose(e);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Ids are -1 outside the data range, 1 for the nearest block, and otherwise the char code
        // of the name's first character; a zone named "Moscow" gives 77, shared by all names
        // starting with 'M'.
        final int itemPosition = position - getHeadersCount();
        final Zone zone = itemPosition >= 0 && itemPosition < getDataItemCount() ? getItem(itemPosition) : null;
        if (zone == null) {
            return -1;
        }
        if (zone instanceof NearestZone) {
            return 1;
        } else {
            return zone.getName().charAt(0);
        }
    }

    @Override
    protected RecyclerAdapter.RecyclerAdapterFilter createFilter() {
        return new ZoneFilter();
    }

    protected class ZoneFilter extends RecyclerAdapterFilter {
        @Override
        protected boolean matches(Zone item, String query) {
            // Only the name is lowercased; the query is compared as it is given.
            String itemName = item.getName();
            String transliteratedQuery = query;
            if (LocaleUtil.isRussianLocale()) {
                //We will treat both 'ё' and 'е' as equals
                itemName = itemName.replaceAll("ё", "е");
                transliteratedQuery = transliteratedQuery.replaceAll("ё", "е");
            }

            if (itemName.toLowerCase().startsWith(transliteratedQuery)) {
                return true;
            }

            return false;
        }
    }

    /**
     * Header row whose title is the nearest-zones string for a NearestZone item and otherwise the
     * first character of the zone name.
     */
    public class HeadersViewHolder extends BindableViewHolder<Zone> {

        private TextView titleView;

        public HeadersViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
        }

        @Override
        public void bind(Zone object) {
            if (object instanceof NearestZone) {
                titleView.setText(ZonesRecyclerAdapter.this.getContext().getString(R.string.zones_nearest_header_title));
            } else {
                titleView.setText(object.getName().substring(0, 1));
            }
        }
    }
}
