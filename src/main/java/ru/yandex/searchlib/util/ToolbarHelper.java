/*
 * Finds the toolbar in an activity's layout and installs it as the support action bar. Optionally
 * it turns the navigation icon into a button that closes the activity.
 */
package ru.yandex.searchlib.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ru.yandex.searchlib.common.ui.R;

public class ToolbarHelper {

    @NonNull
    public static Toolbar setupToolbar(@NonNull final AppCompatActivity activity,
                                       boolean setSupportActionBar) {

        // The layout must contain a Toolbar with id toolbar; otherwise the cast or the calls below
        // fail.
        final Toolbar toolbar = (Toolbar) ViewUtils.findActivityView(activity, R.id.toolbar);

        activity.setSupportActionBar(toolbar);
        // The flag both shows the up arrow and, below, makes a tap on it finish the activity.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(setSupportActionBar);
        if (setSupportActionBar) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    activity.finish();
                }
            });
        }

        return toolbar;
    }

}
