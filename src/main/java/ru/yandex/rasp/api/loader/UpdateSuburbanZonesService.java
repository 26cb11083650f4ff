/*
 * Refreshes the zone list from the API on the IntentService worker thread, then loads suburban
 * zones for the zone id saved in preferences. Any exception in these steps is logged and
 * swallowed, so the service ends quietly and whatever was stored before stays in place.
 */
package ru.yandex.rasp.api.loader;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import ru.yandex.rasp.App;
import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.db.loader.SuburbanZoneLoader;
import ru.yandex.rasp.db.loader.ZoneLoader;
import ru.yandex.rasp.model.Zone;
import ru.yandex.rasp.util.Prefs;
import ru.yandex.rasp.util.logger.L;

public class UpdateSuburbanZonesService extends IntentService {
    public static void start(Context context) {
        Intent starter = new Intent(context, UpdateSuburbanZonesService.class);
        context.startService(starter);
    }

    public UpdateSuburbanZonesService() {
        super(UpdateSuburbanZonesService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            final long userZoneId = Prefs.getUserZoneId();
            ZoneLoader.load(this, App.getInstance().getApiService());
            // queryForId gives null when no zone with the saved id exists after the refresh, and
            // that null is passed to the loader as is.
            Zone userZone = OrmDatabaseManager.getInstance().getHelper().getZoneDao().queryForId(userZoneId);
            SuburbanZoneLoader.load(this, App.getInstance().getApiService(), userZone);
        } catch (Exception e) {
            L.e("Error when updating user zone.");
            e.printStackTrace();
        }
    }
}
