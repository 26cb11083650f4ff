/*
 * Resolves the starting zone on a loader thread. It first restores a stored account login, copies
 * the bundled database once, and returns the saved user zone if the zone table still holds it.
 * Otherwise it loads every zone, from the database right after a copy or from assets on other
 * runs, gets a location if none was passed, and picks the saved zone from that list or else the
 * nearest one. Errors inside the try block become a RaspResponse error instead of an exception.
 */
package ru.yandex.rasp.api.loader;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.yandex.auth.AmConfig;
import com.yandex.auth.YandexAccount;
import com.yandex.auth.YandexAccountManagerContract;
import com.yandex.auth.YandexAccountUpdateCallback;
import com.yandex.auth.exceptions.EmptyXTokenException;

import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.api.RaspResponse;
import ru.yandex.rasp.base.loader.RaspLoader;
import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.db.dao.SettlementDao;
import ru.yandex.rasp.db.loader.ZoneLoader;
import ru.yandex.rasp.db.service.AssetsStationsService;
import ru.yandex.rasp.db.utils.DbCopier;
import ru.yandex.rasp.model.Zone;
import ru.yandex.rasp.model.interfaces.Locationable;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.LocaleUtil;
import ru.yandex.rasp.util.Prefs;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.am.AmConfigBuilder;
import ru.yandex.rasp.util.am.AmHelper;
import ru.yandex.rasp.util.am.ConfigHolder;
import ru.yandex.rasp.util.logger.L;

public class InitialDataLoader extends RaspLoader<Zone> {

    private static final String EXTRA_LOCATION = "extra_location";

    /**
     * May arrive null; loadInBackground then asks LocationLoader for one and keeps it in this
     * field on success.
     */
    private Location location;

    public InitialDataLoader(Context context, Bundle extra) {
        super(context);
        location = extra.getParcelable(EXTRA_LOCATION);
    }

    @Override
    public RaspResponse<Zone> loadInBackground() {
        long time = System.currentTimeMillis();
        // Runs outside the try block, so an exception from it, other than the EmptyXTokenException
        // it catches itself, escapes loadInBackground.
        restoreYandexAccount(getContext());
        final RaspResponse<Zone> response = new RaspResponse<>();
        try {
            boolean copied = false;
            // The flag is set only after a successful copy, so a failed copy is retried on the
            // next load, and copied is true only on the run that did the copy.
            if (!Prefs.isInnerDataLoaded()) {
                long copyTime = System.currentTimeMillis();
                DbCopier dbCopier = new DbCopier(getContext(), LocaleUtil.getCurrentLocale(getContext()));
                if (dbCopier.copy()) {
                    L.i("Copy data from DB: " + (System.currentTimeMillis() - copyTime));
                    copied = true;
                    Prefs.putInnerDataLoaded(true);
                } else {
                    L.i("Copy data failed :(");
                }
            }

            // Fast path: a saved id that still exists in the zone table returns at once, skipping
            // the location lookup, the zone scan and the service start at the end.
            long userZoneId = Prefs.getUserZoneId();
            if (userZoneId > 0) {
                Zone userZone = OrmDatabaseManager.getInstance().getHelper().getZoneDao()
                        .queryForId(userZoneId);
                if (userZone != null) {
                    UpdateSuburbanZonesService.start(getContext());
                    AssetsStationsService.start(getContext(), userZoneId);
                    response.setResult(userZone);
                    return response;
                }
            }


            if (location == null) {
                RaspResponse<Location> locationResponse = LocationLoader.getLocation(getContext());
                // A failed lookup leaves location null, which later gives the error_location
                // message instead of a zone.
                if (!locationResponse.isError()) {
                    location = locationResponse.getResult();
                }
            }

            List<Zone> zones;
            long start = System.currentTimeMillis();
            // Right after a copy the zones come from the database, each filled with its
            // settlements by one query per zone; on other runs ZoneLoader reads them from assets
            // into the database.
            if (copied) {
                zones = OrmDatabaseManager.getInstance().getHelper().getZoneDao()
                        .queryForAll();
                SettlementDao stdao =  OrmDatabaseManager.getInstance().getHelper().getSettlementDao();
                for(Zone z:zones) {
                    z.setSettlements(stdao.queryByZoneId(z.getId()));
                }
                L.i("Read zones from DB: " + (System.currentTimeMillis() - start));
            } else {
                zones = ZoneLoader.loadFromAssetsToDB(getContext());
                L.i("Read zones from assets: " + (System.currentTimeMillis() - start));
            }
            // A null location or list gives error_location; an empty list makes findClosestZone
            // throw on get(0), and the catch below turns that into the response error.
            if (location != null && zones != null) {
                Zone closestZone = findClosestZone(location, zones);
                response.setResult(closestZone);
            } else {
                response.setError(StringUtil.getString(R.string.error_location));
            }
        } catch (Exception e) {
            L.e(StringUtil.getStackTrace(e));
            e.printStackTrace();
            response.setError(e.getLocalizedMessage());
        }

        L.i("initialLoad ended in " + (System.currentTimeMillis() - time) + "ms");
        // Starts station loading without a zone id on every path that reaches here, errors
        // included.
        AssetsStationsService.start(getContext());
        return response;
    }

    /**
     * Returns the zone with the saved user id when one is set and in the list. Otherwise it returns
     * the zone nearest to the location. The comparison is strict, so on a tie the earlier zone in
     * the list is kept.
     */
    private Zone findClosestZone(Location location, List<Zone> zones) {
        long userZoneId = Prefs.getUserZoneId();
        Zone closestZone = null;
        // On this path a positive saved id was not found in the zone table before the zones were
        // loaded, but the loaded list may still contain it.
        if (userZoneId > 0) {
            // a zone chosen by the user wins over the nearest one
            int i;
            for (i = 0; i < zones.size(); i++) {
                if (zones.get(i).getId() == userZoneId) {
                    break;
                }
            }
            if (i < zones.size()) {
                closestZone = zones.get(i);
            }
        }
        if (closestZone == null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // Seeds the minimum with the first zone; example: distances of 5000, 3000 and 3000
            // metres pick the second zone.
            float distance = distanceTo(latitude, longitude, zones.get(0));
            closestZone = zones.get(0);
            for (int i = 1; i < zones.size(); i++) {
                float d = distanceTo(latitude, longitude, zones.get(i));
                if (d < distance) {
                    distance = d;
                    closestZone = zones.get(i);
                }
            }
        }
        return closestZone;
    }

    private float distanceTo(double lat1, double lon1, Locationable tx) {
        double[] latlng = tx.getLatLng();
        float[] results = new float[1];
        // Writes metres into results[0]; a one-element array requests only the distance, and
        // latlng[0] is taken as latitude.
        Location.distanceBetween(lat1, lon1, latlng[0], latlng[1], results);
        return results[0];
    }

    @Override
    protected void onReleaseResources(RaspResponse<Zone> data) {

    }

    private void restoreYandexAccount(Context context) {
        long time = System.currentTimeMillis();
        // Acts only when no account is logged in and both stored preference strings are non-empty.
        if (!AmHelper.isLogged(context)
                && !TextUtils.isEmpty(Prefs.getString("authtoken"))
                && !TextUtils.isEmpty(Prefs.getString("authAccount"))) {
            final YandexAccountManagerContract yamInstance = AmHelper.getYAMInstance(context);
            YandexAccount account = yamInstance.getAccount(Prefs.getString("authAccount"));
            if (account != null) {
                AmConfig config = ConfigHolder.getConfig();
                if (config == null) {
                    config = new AmConfigBuilder(context).createConfig();
                }
                try {
                    yamInstance.updateAccountUserInfo(account.getNormalizedName(), new YandexAccountUpdateCallback() {
                        @Override
                        public void onUpdateSuccess(YandexAccount yandexAccount) {
                            yamInstance.setCurrentAccount(yandexAccount);
                        }

                        @Override
                        public void onUpdateError(YandexAccount yandexAccount, int i) {
                            // noop
                        }
                    }, config, null);
                } catch (EmptyXTokenException e) {
                    // Reported to analytics and not rethrown, so the initial load goes on.
                    AnalyticsUtil.LoginEvents.restoreAccountFail(e.getMessage());
                }
            }
            // The stored pair is cleared whether or not the account was found or the update
            // succeeded, right after the request is issued, so a restore is tried only once per
            // stored pair.
            Prefs.remove("authtoken");
            Prefs.remove("authAccount");
        }

        L.i("restoreYandexAccount ended in " + (System.currentTimeMillis() - time) + "ms");
    }

    /**
     * Stores the location under the key the constructor reads; null is allowed and resolved later.
     */
    public static Bundle args(Location location) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_LOCATION, location);
        return args;
    }
}
