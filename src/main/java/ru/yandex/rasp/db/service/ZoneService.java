/*
 * Replaces all stored zones with the list passed to start, and runs on the IntentService worker
 * thread. Settlement rows are cleared in the same step.
 */
package ru.yandex.rasp.db.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.NonNull;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.model.Settlement;
import ru.yandex.rasp.model.Zone;
import ru.yandex.rasp.util.logger.L;

public class ZoneService extends IntentService {

    private static final String EXTRA_ZONES = "extra_zones";

    /**
     * zones must be an ArrayList or null because of the cast, and its elements must be
     * serializable to travel as an intent extra.
     */
    public static void start(@NonNull Context context, List<Zone> zones) {
        Intent i = new Intent(context, ZoneService.class);
        i.putExtra(EXTRA_ZONES, (ArrayList) zones);
        context.startService(i);
    }

    public ZoneService() {
        super("zone_service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            long startTime = System.currentTimeMillis();
            try {
                ArrayList<Zone> zones = (ArrayList<Zone>) intent.getSerializableExtra(EXTRA_ZONES);
                // Settlement rows are cleared along with the zones. The calls share one
                // transaction, so if createAll fails the previous rows are kept.
                SQLiteDatabase db = OrmDatabaseManager.getInstance().getHelper().getWritableDatabase();
                db.beginTransaction();
                try {
                    OrmDatabaseManager.getInstance().getHelper().clearTable(Settlement.class);
                    OrmDatabaseManager.getInstance().getHelper().clearTable(Zone.class);
                    OrmDatabaseManager.getInstance().getHelper().getZoneDao().createAll(zones);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } catch (SQLException e) {
                // The transaction has already ended in the finally block, so a failure leaves the
                // earlier rows and only logs the error.
                L.e(e);
                e.printStackTrace();
            }
            // The timing is logged whether or not the write succeeded.
            L.i("writeZones ended in " + (System.currentTimeMillis() - startTime) + "ms");
        }
    }
}
