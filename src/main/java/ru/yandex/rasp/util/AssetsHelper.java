/*
 * Keeps one shared instance that loads the bundled station data from the app's assets and reports
 * progress to its observers. If Prefs says the data is not yet loaded, loadZones hands the work to
 * AssetsWorker, and the results come back through a main-thread ResultReceiver that rebroadcasts
 * them to observers. Otherwise it notifies observers at once. The synchronized methods for copying
 * the database, inserting SQL and loading JSON share the instance lock, so only one of them runs
 * at a time.
 */
package ru.yandex.rasp.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import androidx.lifecycle.LifecycleOwner;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import ru.yandex.rasp.api.workers.AssetsWorker;
import ru.yandex.rasp.data.model.Zone;
import ru.yandex.rasp.db.utils.DbCopier;
import ru.yandex.rasp.model.SuburbanZones;
import ru.yandex.rasp.model.adapters.ZoneTypeAdapter;
import ru.yandex.rasp.util.logger.L;
import ru.yandex.rasp.util.preferences.Prefs;

public class AssetsHelper extends RaspObservable {

  private static final AssetsHelper instance = new AssetsHelper();
  /**
   * This handler is bound to the main looper, so onReceiveResult, and the observer notifications
   * it triggers, run on the main thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  private ResultReceiver resultReceiver = new ResultReceiver(handler) {
    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
      super.onReceiveResult(resultCode, resultData);
      setChanged();
      notifyObservers(resultCode, resultData);
    }
  };

  /**
   * A new Gson is built for each JSON load. The underscore policy maps a JSON key such as zone_id
   * to a field named zoneId, and Zone values are read through ZoneTypeAdapter.
   */
  private Gson createGson() {
    return new GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeAdapter(Zone.class, new ZoneTypeAdapter())
        .create();
  }

  private AssetsHelper() {
  }

  public static AssetsHelper getInstance() {
    return instance;
  }

  /**
   * The flag is stored in Prefs under the argument 38, the same one setDataCopied writes, so the
   * two must change together.
   */
  public static boolean isDataCopied() {
    return Prefs.isInnerDataLoaded(38);
  }

  public static void setDataCopied(boolean dataCopied) {
    Prefs.setInnerDataLoaded(38, dataCopied);
  }

  public synchronized boolean copyDbFile(Context context) {
    boolean result = new DbCopier(context).copyDatabaseFromAssets();
    L.logDebug("Db file was copied.");
    return result;
  }

  /**
   * Runs each asset in the data folder whose name starts with zone_ or markers as one SQL string,
   * each in its own transaction. A read or SQL failure on one file is logged, sets the result to
   * false and moves on to the next file, so files already run stay committed. If the folder cannot
   * be listed, the method returns false and nothing is inserted.
   */
  public synchronized boolean insertZonesFromAssets(Context context, SupportSQLiteDatabase db) {
    long startTime = System.currentTimeMillis();
    boolean result = true;
    try {

      AssetManager assetManager = context.getAssets();
      String[] zoneFiles = assetManager.list("data");
      if (zoneFiles != null && zoneFiles.length > 0) {
        StringBuilder buffer = new StringBuilder();
        for (String zoneFile : zoneFiles) {
          if (zoneFile.startsWith("zone_") || zoneFile.startsWith("markers")) {
            try {
              // The builder is reused for each file, so it is cleared first to hold only
              // data/<name>; the catch block below logs the same path.
              buffer.setLength(0);
              buffer.append("data").append("/").append(zoneFile);
              InputStream is = assetManager.open(buffer.toString());

              ByteArrayOutputStream baos = new ByteArrayOutputStream();
              int ict;
              byte[] read = new byte[1024];
              // Copies the stream in 1024-byte chunks until read returns -1, so the whole file is
              // held in memory before it is decoded as UTF-8.
              while ((ict = is.read(read)) != -1) {
                baos.write(read, 0, ict);
              }

              String queryStr = new String(baos.toByteArray(), "UTF-8");
              is.close();
              baos.close();

              try {
                db.beginTransaction();
                db.execSQL(queryStr);
                db.setTransactionSuccessful();
              } finally {
                // endTransaction commits only if setTransactionSuccessful ran. If execSQL throws,
                // this file's changes are rolled back and the exception is caught below.
                db.endTransaction();
              }

              L.logDebug("Zone inserted to DB: " + buffer);
            } catch (IOException | SQLiteException e) {
              L.logVerbose("Failed to insert stations for " + buffer + " : " + e.getMessage());
              result = false;
            }
          }
        }
      }
    } catch (IOException e) {
      L.logVerbose("Failed to insert stations for all zones from assets: " + e.getMessage());
      result = false;
    }
    // The time is in whole seconds, truncated: a run of 2700 ms reports 2, and anything under a
    // second reports 0.
    int tookTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
    AnalyticsUtil.InnerDataLoadingEvents.reportSqlScriptLoaded(tookTime);
    L.logDebug("Stations for all zones were inserted in " + tookTime + "s");
    return result;
  }

  public void loadZones(Context context, LifecycleOwner lifecycleOwner) {
    // If the data was loaded before, observers get code 5 and a status bundle right away;
    // otherwise the worker reports later through resultReceiver.
    if (!isDataCopied()) {
      AssetsWorker.Companion.enqueue(context, resultReceiver, lifecycleOwner);
    } else {
      setChanged();
      notifyObservers(5, RaspResult.createStatusBundle(1));
    }
  }

  /**
   * Parses data/zones.json with the Gson configured above; a missing asset throws IOException to
   * the caller.
   */
  public synchronized SuburbanZones loadZonesFromAssets(Context context) throws IOException {
    InputStream is = context.getAssets().open("data/zones.json");
    InputStreamReader reader = new InputStreamReader(is);
    SuburbanZones result = createGson().fromJson(reader, SuburbanZones.class);
    is.close();
    reader.close();
    L.logDebug("Zones were loaded from assets.");
    return result;
  }
}
