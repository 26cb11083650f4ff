/*
 * A RelativeLayout that fills itself from empty_view_search_stations_layout as it is built. The
 * one-argument and two-argument constructors pass through to the three-argument one, so inflation
 * runs once whichever constructor is used.
 */
package ru.yandex.rasp.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.yandex.rasp.R;

public class SearchStationEmptyView extends RelativeLayout {

    public SearchStationEmptyView(Context context) {
        this(context, null);
    }

    public SearchStationEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchStationEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // With attachToRoot set to true, the inflated views become children of this view and the
        // returned view is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.empty_view_search_stations_layout, this, true);
        initTitle(context, view);
    }

    private void initTitle(Context context, View view) {
        TextView titleView = (TextView) view.findViewById(R.id.empty_search_stations_title);
    }

}
