/*
 * Holds a selected station and a direction chosen from that station's thread directions, on top of
 * the date selection kept by the base class. applyStation and applyDirection update the fields and
 * rows. The direction row is shown only while a station and a base date exist. setDirections
 * rebuilds the list as the "all directions" label followed by unique thread directions. The
 * overridden hasDate also requires a station and a non-empty direction, so input callbacks report
 * complete only then. State restore applies every value with notifications off, then notifies
 * once.
 */
package ru.yandex.rasp.ui.main.view.v2;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.StationThread;
import ru.yandex.rasp.ui.info.StationInfoActivity;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.StringUtil;

public class StationFormView extends BaseSearchViewWithDate {

    /**
     * A callback set as inputChangeCallback that implements this interface also hears direction
     * changes, but only while hasDate is true.
     */
    public interface StationFormInputChangeCallback extends InputChangeCallback {
        void onDirectionChanged(String direction);
    }

    /**
     * Called by setDirections after the list is rebuilt and before the current direction is
     * checked against it.
     */
    public interface OnDirectionSetCallback {
        void onDirectionsSet();
    }

    private SearchRowLayout stationRow;
    private SearchRowLayout directionRow;
    private View directionDivider;
    private View stationInfoRow;
    private View infoDivider;
    private OnStationFormClickListener clickListener;
    private OnDirectionSetCallback directionSetCallback;


    private Station station;
    /**
     * The raw, unformatted label, so it can be compared with entries in directions.
     */
    private String direction;
    /**
     * Index of direction in directions; 0 is the "all directions" entry when setDirections built
     * the list.
     */
    private int directionPosition;
    /**
     * Entry 0 is the "all directions" label, followed by unique thread directions in thread order.
     */
    private ArrayList directions = new ArrayList<>();

    @Override
    protected void notifyInputChanged() {
        if (inputChangeCallback != null) {
            // Passes this class's stricter hasDate, so listeners get true only when the base date,
            // station and direction are all set.
            inputChangeCallback.onInputChanged(hasDate());
        }
    }

    public StationFormView(Context context) {
        this(context, null);
    }

    public StationFormView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StationFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setDefaultDirection(boolean notifyChanged) {
        // Index 0 is the slot setDirections reserves for this label.
        applyDirection(getContext().getString(R.string.select_all_directions_text), 0, notifyChanged);
    }

    /**
     * An empty direction or a negative index falls back to the "all directions" label at position
     * 0. That fallback goes through setDefaultDirection without notifying, so only notifyChanged
     * decides whether listeners hear of it.
     */
    private void applyDirection(String direction, int index, boolean notifyChanged) {
        if (TextUtils.isEmpty(direction) || index < 0) {
            setDefaultDirection(false);
        } else {
            this.direction = direction;
            directionPosition = index;
            // Only the displayed text is formatted, so getDirection still returns a value that
            // equals entries in directions.
            directionRow.setText(StringUtil.formatTitle(direction));
        }
        if (notifyChanged) {
            notifyDirectionChanged();
        }
    }

    private void setDirectionRowVisibility(boolean visibility) {
        directionRow.setVisibility(visibility ? VISIBLE : GONE);
        // The layout may have no divider, and findViewById then gives null.
        if (directionDivider != null) {
            directionDivider.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    private void notifyDirectionChanged() {
        // Callbacks that are not StationFormInputChangeCallback receive nothing here.
        if (hasDate() && inputChangeCallback != null && inputChangeCallback instanceof StationFormInputChangeCallback) {
            ((StationFormInputChangeCallback) inputChangeCallback).onDirectionChanged(direction);
        }
    }

    private int indexOfDirection(String direction) {
        // indexOf returns -1 for an unknown name, and applyDirection turns that into the default
        // label.
        return directions.indexOf(direction);
    }

    @SuppressWarnings("unchecked")
    private ArrayList extractDirections(List threads) {
        ArrayList directions = new ArrayList<>(threads.size());
        for (int i = 0; i < threads.size(); i++) {
            String direction = ((StationThread) threads.get(i)).getDirection();
            if (!TextUtils.isEmpty(direction)) {
                if (!directions.contains(direction)) {
                    directions.add(direction);
                }
            }
        }
        directions.trimToSize();
        return directions;
    }

    private void onChildClick(View anchor) {
        // Station and direction clicks go to the listener and are dropped if none is set. The info
        // row opens the station screen directly, and it is visible only while a station is set.
        switch (anchor.getId()) {
            case R.id.station_form_station: {
                if (clickListener != null) {
                    clickListener.onStationClicked(stationRow, station);
                }
                break;
            }
            case R.id.station_form_direction: {
                if (clickListener != null) {
                    clickListener.onDirectionClicked(directions, directionPosition);
                }
                break;
            }
            case R.id.station_form_station_info: {
                AnalyticsUtil.StationScheduleEvents.reportResultsGotoInfo();
                StationInfoActivity.start(getContext(), station);
                break;
            }
            default:
                break;
        }
    }


    /**
     * Public entry that re-sends the current completeness to the input callback.
     */
    public void notifyChanged() {
        notifyInputChanged();
    }

    public boolean setStation(Station station) {
        // Always notifies; returns whether the station actually changed.
        return applyStation(station, true);
    }

    public boolean applyStation(Station station, boolean notifyChanged) {
        // The same reference, including both null, is no change. An equal but distinct Station is
        // also no change, so the rows are not touched.
        if (this.station != station) {
            if (this.station == null || station == null || !this.station.equals(station)) {
                this.station = station;
                stationRow.setText(station == null ? null : station.getTitle());
                stationInfoRow.setVisibility(station == null ? GONE : VISIBLE);
                if (infoDivider != null) {
                    infoDivider.setVisibility(station == null ? GONE : VISIBLE);
                }
                // Uses the base hasDate, because this class's hasDate also needs a direction and
                // would keep the row hidden before one is chosen.
                setDirectionRowVisibility(station != null && super.hasDate());
                if (notifyChanged) {
                    notifyInputChanged();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initDateForm(View dateFormRoot) {
        super.initDateForm(dateFormRoot);
        // The row fields stay null until this runs, so the station and direction setters must come
        // after it.
        stationRow = (SearchRowLayout) dateFormRoot.findViewById(R.id.station_form_station);
        directionRow = (SearchRowLayout) dateFormRoot.findViewById(R.id.station_form_direction);
        directionDivider = dateFormRoot.findViewById(R.id.station_form_divider);
        infoDivider = dateFormRoot.findViewById(R.id.station_form_info_divider);
        stationInfoRow = dateFormRoot.findViewById(R.id.station_form_station_info);

        // One listener is shared by all rows; onChildClick tells them apart by view id.
        OnClickListener clickListener = this::onChildClick;
        stationRow.setOnClickListener(clickListener);
        directionRow.setOnClickListener(clickListener);
        stationInfoRow.setOnClickListener(clickListener);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_layout_v2_station_form;
    }

    public String getDirection() {
        return direction;
    }

    public int getDirectionPosition() {
        return directionPosition;
    }

    public Station getStation() {
        return station;
    }

    @Override
    public boolean hasDate() {
        return super.hasDate() && station != null && !TextUtils.isEmpty(direction);
    }

    @Override
    public void onDateChanged() {
        super.onDateChanged();
        // Re-checks the direction row because its visibility depends on the base date.
        setDirectionRowVisibility(station != null && super.hasDate());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the Bundle written by onSaveInstanceState.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super_state"));
        Station station = (Station) bundle.getSerializable("station");
        // Applied without notifying; a null saved station leaves the current station in place.
        if (station != null) {
            applyStation(station, false);
        }
        Date date = (Date) bundle.getSerializable("date");
        int dateType = bundle.getInt("date_type");
        // Replaces the list object with the saved one.
        directions = bundle.getStringArrayList("directions");
        String direction = bundle.getString("direction");
        int directionPosition = bundle.getInt("direction_pos");
        // Otherwise row visibility stays as applyStation left it.
        if (directions != null && !directions.isEmpty()) {
            setDirectionRowVisibility(true);
        }
        if (TextUtils.isEmpty(direction)) {
            setDefaultDirection(false);
        } else {
            applyDirection(direction, directionPosition, false);
        }
        // Restore the saved date selection mode
        switch (dateType) {
            case 1:
                selectTomorrow(false);
                break;
            case 2:
                selectAllDays(false);
                break;
            case 3:
                selectDate(date, false);
                break;
            // getInt returns 0 for a missing key, so 0 or any unknown value falls back to today.
            default:
                selectToday(false);
                break;
        }
        // The single notification after all values are restored silently.
        notifyInputChanged();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Keys must match those read in onRestoreInstanceState.
        bundle.putParcelable("super_state", super.onSaveInstanceState());
        bundle.putSerializable("station", station);
        bundle.putSerializable("date", getDate());
        bundle.putSerializable("date_type", getDateType());
        bundle.putStringArrayList("directions", directions);
        bundle.putString("direction", direction);
        bundle.putInt("direction_pos", directionPosition);
        return bundle;
    }

    public void setDefaultDirection() {
        applyDirection(getContext().getString(R.string.select_all_directions_text), 0, true);
    }

    public void setDirection(String direction) {
        // A name not in directions gives index -1, which resets to the default label.
        applyDirection(direction, indexOfDirection(direction), true);
    }

    public void setDirectionSetCallback(OnDirectionSetCallback directionSetCallback) {
        this.directionSetCallback = directionSetCallback;
    }

    @SuppressWarnings("unchecked")
    public void setDirections(List<StationThread> directions) {
        // With null threads the list stays empty and the row is hidden.
        this.directions.clear();
        if (directions != null) {
            this.directions.add(StringUtil.getString(R.string.select_all_directions_text));
            this.directions.addAll(extractDirections(directions));
            // Fires before the reset below, so the listener may still see the old direction.
            if (directionSetCallback != null) {
                directionSetCallback.onDirectionsSet();
            }
            // Example: direction "B" with a new list [all, "A"] resets to "all directions" at 0
            // and notifies. The default label is itself in the list, so it survives rebuilds.
            if (!this.directions.contains(direction)) {
                setDefaultDirection();
            }
            setDirectionRowVisibility(true);
        } else {
            setDirectionRowVisibility(false);
        }
    }

    public void setDirection(String direction, int index) {
        // The index is not checked against directions, so the caller must pass a matching pair.
        applyDirection(direction, index, true);
    }

    public void setStationFormClickListener(OnStationFormClickListener clickListener) {
        this.clickListener = clickListener;
        // The same listener also serves the base class's search callbacks.
        setSearchViewListener(clickListener);
    }

    public void clearDirections() {
        // Leaves direction, directionPosition and row visibility unchanged.
        directions.clear();
    }

    public boolean hasNoStation() {
        return station == null;
    }

    public interface OnStationFormClickListener extends OnSearchViewListener {
        void onStationClicked(SearchRowLayout anchor, Station station);

        void onDirectionClicked(List directions, int selectedIndex);
    }
}
