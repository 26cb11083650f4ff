/*
 * Hosts the schedule-changes screen for a pair of points. start() passes both points as intent
 * extras and opens the screen for a result. onCreate() reads the extras back and places a
 * ScheduleChangesFragment that fills the whole content area.
 */
package ru.yandex.rasp.ui.schedulechanges;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ru.yandex.rasp.R;
import java.util.Objects;

public class ScheduleChangesActivity extends AppCompatActivity {

    private static final String ARG_POINT_FROM_KEY = "ScheduleChangesActivity.ARG_POINT_FROM_KEY";
    private static final String ARG_POINT_TO_KEY = "ScheduleChangesActivity.ARG_POINT_TO_KEY";

    /**
     * Opens the screen with startActivityForResult, so the caller gets the result the fragment
     * sets when the today-schedule button is pressed: RESULT_OK plus both points.
     */
    public static void start(Activity activity, String pointFrom, String pointTo) {
        Intent intent = new Intent(activity, ScheduleChangesActivity.class);
        intent.putExtra(ARG_POINT_FROM_KEY, pointFrom);
        intent.putExtra(ARG_POINT_TO_KEY, pointTo);
        activity.startActivityForResult(intent,
                activity.getResources().getInteger(R.integer.request_code_schedule_changes));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the fragment manager restores the fragment it already holds, so a
        // fragment is added only on first creation; adding one every time would stack a second
        // copy.
        if (savedInstanceState == null) {
            // Both extras are required; a screen started without them fails here with a
            // NullPointerException rather than loading an empty direction.
            ScheduleChangesFragment fragment = ScheduleChangesFragment.newInstance(
                    Objects.requireNonNull(getIntent().getStringExtra(ARG_POINT_FROM_KEY)),
                    Objects.requireNonNull(getIntent().getStringExtra(ARG_POINT_TO_KEY))
            );
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
