/*
 * Loads the reference data shipped in the app's assets into the app database.
 * copyDatabaseFromAssets copies the asset file into the databases directory, and
 * mergeAttachedDatabase attaches that copy as DX and upserts seven tables from it inside one
 * transaction. The copy is then deleted. The writable database comes from DaoProvider, and the
 * only state the class holds is the Context. Failures are logged and reported to analytics instead
 * of thrown, so callers learn the outcome only from the returned boolean.
 */
package ru.yandex.rasp.db.utils;

import android.content.Context;
import android.database.SQLException;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.logger.L;

public class DbCopier {

    /**
     * Used both to open the asset and to resolve where the temporary copy is written.
     */
    private Context context;

    public DbCopier(Context context) {
        this.context = context;
    }

    // Attaches the bundled database and copies its reference tables into the app database.
    private boolean mergeAttachedDatabase(String attachedDbPath) {
        final SupportSQLiteDatabase db = DaoProvider.getInstance().getWritableDatabase();
        // Set only once beginTransaction has run, so if ATTACH throws, the finally block does not
        // end a transaction that was never opened.
        boolean transactionStarted = false;
        try {
            // ATTACH runs before beginTransaction because SQLite refuses to attach a database
            // inside an open transaction; for the same reason the finally block ends the
            // transaction before detaching.
            db.execSQL("ATTACH DATABASE '" + attachedDbPath + "' AS DX");
            db.beginTransaction();
            transactionStarted = true;
            // INSERT OR REPLACE overwrites any row whose key clashes with a bundled one and keeps
            // rows that exist only in the app database; the explicit column lists pair columns by
            // name, not by table order.
            db.execSQL("INSERT OR REPLACE INTO station (`id`,`direction`,`city`,`title`,`importance`,`region`,`need_directions`,`latitude`,`longitude`,`titleShort`,`raspCode`,`country`,`countryCode`,`esr`,`title_search`,`is_meta`,`hide_for_suggests`,`platforms_and_tracks`,`title_genitive`,`station_type_id`) SELECT `id`,`direction`,`city`,`title`,`importance`,`region`,`need_directions`,`latitude`,`longitude`,`titleShort`,`raspCode`,`country`,`countryCode`,`esr`,`title_search`,`is_meta`,`hide_for_suggests`,`platforms_and_tracks`,`title_genitive`,`station_type_id` FROM DX.station");
            db.execSQL("INSERT OR REPLACE INTO zone (`id`,`code`,`title`,`majority`,`country`,`country_code`,`settlementId`,`settlementTitle`) SELECT `id`,`code`,`title`,`majority`,`country`,`country_code`,`settlementId`,`settlementTitle` FROM DX.zone");
            db.execSQL("INSERT OR REPLACE INTO zones_stations (`id`,`zone_id`,`station_id`,`direction_id`) SELECT `id`,`zone_id`,`station_id`,`direction_id` FROM DX.zones_stations");
            db.execSQL("INSERT OR REPLACE INTO settlement (`id`,`title`,`country`,`country_code`,`region`,`geoId`,`longitude`,`latitude`,`use_in_suggests`,`title_genitive`) SELECT `id`,`title`,`country`,`country_code`,`region`,`geoId`,`longitude`,`latitude`,`use_in_suggests`, `title_genitive` FROM DX.settlement");
            db.execSQL("INSERT OR REPLACE INTO zones_settlements (`id`,`zone_id`,`settlement_id`) SELECT `id`,`zone_id`,`settlement_id` FROM DX.zones_settlements");
            db.execSQL("INSERT OR REPLACE INTO marker (`id`, `esr_code`, `name`, `branches`, `metro`, `buses`, `mck`, `aeroexpress`) SELECT `id`, `esr_code`, `name`, `branches`, `metro`, `buses`, `mck`, `aeroexpress` FROM DX.marker");
            db.execSQL("INSERT OR REPLACE INTO station_types (`id`, `name`, `name_gen`, `name_acc`, `name_dat`) SELECT `id`, `name`, `name_gen`, `name_acc`, `name_dat` FROM DX.station_types");
            // Lets the endTransaction in finally commit; if any of the seven statements throws,
            // the catch returns false and endTransaction rolls all of them back.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception error) {
            error.printStackTrace();
            AnalyticsUtil.ErrorEvents.reportLoadFromAssets(error);
            return false;
        } finally {
            if (transactionStarted) {
                db.endTransaction();
            }
            // Detach has its own try, so a failure here is only logged and reported, and the
            // return value already chosen stands.
            try {
                db.execSQL("DETACH DATABASE DX");
            } catch (SQLException e) {
                L.logDebug(StringUtil.throwableToString(e));
                AnalyticsUtil.ErrorEvents.reportLoadFromAssets(e);
            }
        }
    }

    /**
     * Overwrites dest with the asset's bytes in 1024-byte chunks until read returns 0 or -1;
     * try-with-resources closes both streams even when a read or write throws, and that
     * IOException reaches the caller.
     */
    private void copyAssetToFile(String assetPath, File dest) throws IOException {
        L.logDebug("Copying DB file");
        try (final InputStream sourceStream = context.getAssets().open(assetPath);
             final OutputStream destStream = new FileOutputStream(dest)) {
            int size;
            byte[] buffer = new byte[1024];
            while ((size = sourceStream.read(buffer)) > 0) {
                destStream.write(buffer, 0, size);
            }
            destStream.flush();
            destStream.close();
            sourceStream.close();
        }
        L.logDebug("File copied.");
    }

    public boolean copyDatabaseFromAssets() {
        boolean isSuccessful = false;
        L.logDebug("Copying DB from assets.");
        long beforeCopyTime = System.currentTimeMillis();
        try {
            final File dbFile = context.getDatabasePath("yandex_rasp_x.db");
            // Removes a copy left by an earlier run, such as one whose asset copy failed part way.
            if (dbFile.exists()) {
                dbFile.delete();
                L.logDebug("Delete file");
            }
            // mkdirs returns false when the directory already exists, so this logs only when it is
            // created.
            if (dbFile.getParentFile().mkdirs()) {
                L.logDebug("Create dirs");
            }
            copyAssetToFile("yandex_rasp_x.db", dbFile);
            isSuccessful = mergeAttachedDatabase(dbFile.getAbsolutePath());
            // Deleted whether or not the merge succeeded; if copyAssetToFile throws instead, this
            // line is skipped and the partial file stays until the next call removes it.
            dbFile.delete();
        } catch (IOException e) {
            L.logVerbose(StringUtil.throwableToString(e));
            AnalyticsUtil.ErrorEvents.reportLoadFromAssets(e);
        }
        // Only successful loads are timed; the span covers copy and merge and is truncated to
        // whole seconds, so 2500 ms is reported as 2.
        if (isSuccessful) {
            long afterCopyTime = System.currentTimeMillis();
            AnalyticsUtil.InnerDataLoadingEvents.reportDbFileLoaded((int) ((afterCopyTime - beforeCopyTime) / 1000));
        }
        return isSuccessful;
    }
}
