/*
 * Shows stations as a single-choice list. It tracks one selected position, marks that row as
 * activated and reports each new selection's code and position to an optional listener. A code
 * given at construction preselects the matching station on the first non-empty setItems. Later
 * lists keep the previously selected station where it is still present and otherwise fall back to
 * the first item. With short names on, titles starting with certain city names show only their
 * bracketed part.
 */
package ru.yandex.rasp.adapter.main.trip;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.recycler.BindableViewHolder;
import ru.yandex.rasp.base.recycler.RecyclerAdapter;
import ru.yandex.rasp.data.model.Station;

public class DepartureStationsAdapter extends RecyclerAdapter<Station> {
    private OnStationSelectedListener listener;
    private boolean shortNames;
    /**
     * RecyclerView.NO_POSITION (-1) means nothing is selected.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Consumed by the next setItems call, whether or not it matched a station.
     */
    private String pendingStationName;

    public DepartureStationsAdapter(Context context, String stationName) {
        super(context);
        this.pendingStationName = stationName;
    }

    private void notifySelected(String title, int position) {
        if (listener != null) {
            listener.onStationSelected(title, position);
        }
    }

    @Nullable
    public Station getSelectedStation() {
        // Returns null when nothing is selected. Otherwise it returns the station at the selected
        // index in the current list.
        if (selectedPosition == RecyclerView.NO_POSITION) {
            return null;
        }
        return getItem(selectedPosition);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_station;
    }

    @NonNull
    @Override
    protected BindableViewHolder<Station> createViewHolder(@NonNull final View v, int viewType) {
        return new DepartureStationViewHolder(v);
    }

    @Override
    public void clear() {
        // The selection is cleared before the list, so no row is left pointing past the end.
        selectedPosition = RecyclerView.NO_POSITION;
        super.clear();
    }

    @Override
    public void setItems(List<Station> stations) {
        if (stations == null || stations.isEmpty()) {
            selectedPosition = RecyclerView.NO_POSITION;
        } else {
            if (!TextUtils.isEmpty(pendingStationName)) {
                for (int i = 0; i < stations.size(); i++) {
                    // The match is made on getCode(), and the first station with that code wins.
                    if (stations.get(i).getCode().equals(pendingStationName)) {
                        selectedPosition = i;
                        break;
                    }
                }
            } else if (selectedPosition != RecyclerView.NO_POSITION) {
                // getItem still reads the old list here, because super.setItems runs at the end.
                // Example: the old selection is at index 3 and that station now sits at index 1,
                // so the selection becomes 1. If the station is gone, indexOf gives -1, and the
                // next step turns that into 0.
                selectedPosition = stations.indexOf(getItem(selectedPosition));
            }

            if (selectedPosition == RecyclerView.NO_POSITION) {
                selectedPosition = 0;
            }
            // Fires on every non-empty list, even when the selected station is the same as before.
            notifySelected(stations.get(selectedPosition).getCode(), selectedPosition);
        }
        // Cleared even for null or empty lists, so a preselection is only tried once.
        pendingStationName = null;
        super.setItems(stations);
    }

    public void setOnStationSelectedListener(OnStationSelectedListener listener) {
        this.listener = listener;
    }

    public void setShortNames(boolean shortNames) {
        this.shortNames = shortNames;
    }

    @Override
    public void reset() {
        selectedPosition = RecyclerView.NO_POSITION;
        super.reset();
    }

    public interface OnStationSelectedListener {
        void onStationSelected(String station, int selectedPosition);
    }

    protected class DepartureStationViewHolder extends BindableViewHolder<Station> implements View.OnClickListener {
        private TextView nameView;

        public DepartureStationViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }

        @Override
        public void bind(Station model) {
            String name = model.getTitle();
            // A title like "Москва (X)" becomes "X". start > 0 means a "(" was found, since -1 + 1
            // is 0, and end > 0 means a ")" was found. Otherwise the full title stays.
            if (shortNames && (name.startsWith("Москва") || name.startsWith("Санкт-Петербург"))) {
                int start = name.indexOf("(") + 1;
                int end = name.indexOf(")");
                if (start > 0 && end > 0) {
                    name = name.substring(start, end);
                }
            }

            nameView.setText(DepartureStationsAdapter.this.getContext().getString(R.string.station_name_pattern, name));
            // Only the row at the selected position is drawn activated. This is set again on every
            // bind, so recycled views do not keep an old highlight.
            nameView.setActivated(selectedPosition == getAdapterPosition());
            // Only the name view reacts to taps, not the whole row.
            nameView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Tapping the row that is already selected does nothing and does not notify the
            // listener.
            if (selectedPosition != position) {
                int lastSelected = selectedPosition;
                selectedPosition = position;
                // Rebinds the previously selected row so that it loses its highlight. The tapped
                // row is activated directly instead of being rebound.
                notifyItemChanged(lastSelected);
                nameView.setActivated(true);
                notifySelected(getItem(selectedPosition).getCode(), selectedPosition);
            }
        }
    }
}
