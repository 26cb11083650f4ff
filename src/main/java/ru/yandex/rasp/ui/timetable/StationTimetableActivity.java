/*
 * Hosts a StationTimetableFragment inside a toolbar screen. The static starter packs a station, a
 * date and a from-thread flag into the launch intent, and onCreate passes those extras unchanged
 * as the fragment's arguments. The fragment is added under a fixed tag only when none is found, so
 * recreation reuses the restored fragment.
 */
package ru.yandex.rasp.ui.timetable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Date;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.ToolbarActivity;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.ui.main.station.StationTimetableFragment;

public class StationTimetableActivity extends ToolbarActivity {

    public StationTimetableActivity() {
        super(R.layout.activity_timetable);
    }

    /**
     * Builds a Station from code and title with its third argument false, and marks the launch as
     * coming from a thread view.
     */
    public static void startFromThread(Context context, String code, String title, Date date) {
        final Intent intent = new Intent(context, StationTimetableActivity.class);
        Station station = new Station(code, title, false);
        intent.putExtra("extra_station", station);
        intent.putExtra("extra_date", date);
        intent.putExtra("extra_from_thread", true);
        context.startActivity(intent);
    }

    /**
     * Left empty; the screen content comes from the fragment added in onCreate.
     */
    @Override
    protected void setupContent() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();

        StationTimetableFragment fragment
                = (StationTimetableFragment) fragmentManager.findFragmentByTag(StationTimetableFragment.class.getSimpleName() + ".tag");

        // This is null only on first creation. After a configuration change the fragment manager
        // has already restored the tagged fragment, and adding another would stack a duplicate.
        if (fragment == null) {
            fragment = new StationTimetableFragment();
            fragment.setArguments(getIntent().getExtras());

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.container, fragment, StationTimetableFragment.class.getSimpleName() + ".tag");
            fragmentTransaction.commit();
        }
    }
}
