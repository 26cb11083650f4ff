/*
 * Loads bundled station-zone SQL scripts from the app assets into the SQLite database on the
 * IntentService worker thread. Callers use start, optionally with a zone id to skip, and
 * onHandleIntent hands that id to loadFromAssetsToDb. That method picks the asset folder by locale
 * and runs each zone_ script in its own transaction. The outcome is stored through
 * Prefs.putInnerDataLoaded, and the whole load is skipped while Prefs.isInnerDataLoaded is true.
 * One failing script marks the load unsuccessful, but the remaining scripts still run.
 */
package ru.yandex.rasp.db.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import ru.yandex.rasp.R;
import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.LocaleUtil;
import ru.yandex.rasp.util.preferences.Prefs;
import ru.yandex.rasp.util.logger.L;

public class AssetsStationsService extends IntentService {

    /**
     * Intent extra key for the zone id whose script is skipped.
     */
    private static final String EXTRA_EXCEPT_ZONE = "AssetsStationsService.EXTRAS.except_zone";

    public static void start(@NonNull Context context) {
        Intent starter = new Intent(context, AssetsStationsService.class);
        context.startService(starter);
    }

    /**
     * Skips any script whose file name ends with "_<except_zone>.sql", so except_zone 5 skips
     * "zone_5.sql" but not "zone_15.sql".
     */
    public static void start(@NonNull Context context, long except_zone) {
        Intent starter = new Intent(context, AssetsStationsService.class);
        starter.putExtra(EXTRA_EXCEPT_ZONE, except_zone);
        context.startService(starter);
    }

    public AssetsStationsService() {
        super("AssetsStationsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Without the extra the id defaults to 0, so only files ending in "_0.sql" are skipped.
        loadFromAssetsToDb(intent.getLongExtra(EXTRA_EXCEPT_ZONE, 0));
    }

    public void loadFromAssetsToDb(long except_zone) {
        final String locale = LocaleUtil.getCurrentLocale(AssetsStationsService.this);
        // Once the loaded flag is set, the method returns without touching assets or the database.
        if (!Prefs.isInnerDataLoaded()) {
            boolean loadedSuccessfully = true;
            long time = System.currentTimeMillis();
            try {
                final String dataDir =
                        locale.equals(getString(R.string.ukrainian)) ? "data_uk" : "data";
                String[] filenames = getAssets().list(dataDir);
                // A null or empty listing runs no scripts, yet falls through to store the flag as
                // true and report analytics.
                if (filenames != null && filenames.length > 0) {
                    SQLiteDatabase db = OrmDatabaseManager.getInstance().getHelper()
                            .getWritableDatabase();
                    final StringBuilder zoneName = new StringBuilder();
                    for (String filename : filenames) {
                        if (filename.startsWith("zone_")) {
                            if (filename.endsWith("_" + except_zone + ".sql")) {
                                continue;
                            }
                            try {
                                // Clears the builder so the path from the previous file does not
                                // carry over into this one.
                                zoneName.setLength(0);
                                zoneName.append(dataDir).append("/").append(filename);
                                InputStream is = getAssets().open(zoneName.toString());
                                ByteArrayOutputStream byteResult = new ByteArrayOutputStream();
                                byte[] buffer = new byte[1024];
                                int length;
                                // Reads the whole script into memory in 1024-byte chunks before
                                // decoding it as UTF-8.
                                while ((length = is.read(buffer)) != -1) {
                                    byteResult.write(buffer, 0, length);
                                }
                                String sql = byteResult.toString("UTF-8");
                                is.close();
                                byteResult.close();
                                try {
                                    // Each file gets its own transaction, so a failing script
                                    // rolls back only its own changes.
                                    db.beginTransaction();
                                    db.execSQL(sql);
                                    db.setTransactionSuccessful();
                                } finally {
                                    db.endTransaction();
                                }
                                L.i("Write zone " + zoneName + " to DB: " + (System
                                        .currentTimeMillis() - time));
                            } catch (Exception e) {
                                L.e("Failed loading stations for " + zoneName + " : " + e
                                        .getMessage());
                                // The failure is only recorded, so the loop goes on to the next
                                // file and the flag is stored as false at the end.
                                loadedSuccessfully = false;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                L.i("Failed loading stations for all zones from assets." + e.getMessage());
                // If listing the folder fails, the method returns before storing the flag, so the
                // next start tries the load again.
                return;
            }
            Prefs.putInnerDataLoaded(loadedSuccessfully);
            // Elapsed time is truncated to whole seconds, so 2500 ms is reported as 2.
            int timeSeconds = (int) ((System.currentTimeMillis() - time) / 1000);
            AnalyticsUtil.InnerDataLoadingEvents.loadedViaSQLScript(timeSeconds);
            L.i("Load stations for all zones: " + timeSeconds + "s");
        }
    }
}
