/*
 * Opens trip search for a favorite picked from a home-screen widget. startFromWidget launches this
 * activity with the favorite's id behind its declared parent stack. onCreate then loads that
 * favorite from the database and places a TripSearchFragment for it in the frame. If the lookup
 * finds nothing or fails, the frame is left empty.
 */
package ru.yandex.rasp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.app.TaskStackBuilder;

import java.sql.SQLException;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.RequestToolbarActivity;
import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.model.Favorite;
import ru.yandex.rasp.ui.main.TripSearchFragment;
import ru.yandex.rasp.util.logger.L;

public class WidgetTripSearchActivity extends RequestToolbarActivity {
    private static final String EXTRA_FAVORITE_ID = "extra_favorite_id";

    public static void startFromWidget(Context context, String id) {
        Intent intent = new Intent(context, WidgetTripSearchActivity.class);
        intent.putExtra(EXTRA_FAVORITE_ID, id);
        // Building the parent stack means that pressing back goes to the declared parent activity
        // instead of leaving the app.
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(WidgetTripSearchActivity.class);
        stackBuilder.addNextIntent(intent);
        context.startActivities(stackBuilder.getIntents());
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_widget_search_trip;
    }

    @Override
    protected void setUpViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            final String id = getIntent().getStringExtra(EXTRA_FAVORITE_ID);
            final Favorite favorite = OrmDatabaseManager.getInstance().getHelper()
                    .getFavoriteDao()
                    .queryForId(id);
            // The fragment is added only on first creation. After recreation the fragment manager
            // restores the existing one, and adding it again would stack a duplicate.
            if (null != favorite && null == savedInstanceState) {
                final FragmentManager fm = getSupportFragmentManager();
                final FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.activity_widget_frame, TripSearchFragment.newInstance(favorite), "trip_search");
                ft.commit();
            }
        } catch (SQLException e) {
            L.e(e);
        }
    }
}
