/*
 * Builds search and homepage URIs and supplies the device location. buildSearchUri reads the clid,
 * then asks getLocation for the first recent last-known fix from GPS, network or passive
 * providers. With a fix, the search URL gets an "ll" parameter. Without one, the search URL is
 * nested inside an LBS URL together with a Base64 blob of cell, Wi-Fi and IP data. The system
 * services are looked up once in the constructor and may be null, and each reader checks them and
 * the needed permissions before use.
 */
package ru.yandex.searchlib.search;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.IdsProvider;
import ru.yandex.searchlib.common.Config;
import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.route.LocationProvider;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.PermissionUtils;
import ru.yandex.searchlib.util.StringUtils;
import ru.yandex.searchlib.util.Uris;

public class LocationUtils implements LocationProvider {

    private static final String TAG = "SearchLib:LocationUtils";

    @NonNull
    private final Context context;
    @NonNull
    private final IdsProvider idsProvider;
    @NonNull
    private final ClidManager clidManager;
    @NonNull
    private final NotificationPreferences notificationPreferences;
    /**
     * Shared listener used when requestLocationUpdate receives none. It only logs the fix.
     */
    private static final LocationListener emptyListener = new EmptyLocationListener();

    @Nullable
    private final LocationManager locationManager;
    @Nullable
    private final WifiManager wifiManager;
    @Nullable
    private final TelephonyManager telephonyManager;

    /**
     * Built once in the static block and reused for every requestSingleUpdate call: coarse
     * accuracy, medium power use and medium horizontal accuracy.
     */
    @NonNull
    private static final Criteria criteria;

    static {
        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setPowerRequirement(Criteria.POWER_MEDIUM);
        criteria.setHorizontalAccuracy(Criteria.ACCURACY_MEDIUM);
    }

    /**
     * Location callbacks that do nothing except log the coordinates when a fix arrives.
     */
    public static class EmptyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(final Location location) {
            if (location != null) {
                Log.d(TAG, location.getLatitude() + "," + location.getLongitude());
            }
        }

        @Override
        public void onStatusChanged(final String provider, final int status, final Bundle extras) { }

        @Override
        public void onProviderEnabled(final String provider) { }

        @Override
        public void onProviderDisabled(final String provider) { }
    }

    @SuppressLint("WifiManagerPotentialLeak")
    public LocationUtils(@NonNull final Context context,
            @NonNull final ClidManager clidManager,
            @NonNull final NotificationPreferences notificationPreferences, @NonNull final IdsProvider idsProvider) {

        // Keeps the application context, so this object holds no reference to an Activity.
        this.context = context.getApplicationContext();
        this.clidManager = clidManager;
        this.notificationPreferences = notificationPreferences;
        this.idsProvider = idsProvider;
        // getSystemService may return null, which is why all three managers are nullable and
        // checked before each use.
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    @Nullable
    private Location getLastKnownLocation(@NonNull final String provider, @NonNull final String requiredPermission, final long maxAgeMillis) {
        Location location = null;
        if (locationManager != null && PermissionUtils.isPermissionGranted(context, requiredPermission)) {
            try {
                location = locationManager.getLastKnownLocation(provider);
            } catch (Exception e) {
                Log.e(TAG, "Location@" + provider + " : error", e);
                return null;
            }
        }

        // Also reached when the manager is null or the permission is missing, because location
        // then stays null.
        if (location == null) {
            Log.d(TAG, "Location@" + provider + " : null");
            return null;
        }

        // Age is the current time minus the fix time. Example: with maxAgeMillis 60000, a fix
        // taken 90000 ms ago is invalid and null is returned. A fix taken 30000 ms ago is returned
        // as is.
        final boolean isValid = System.currentTimeMillis() - location.getTime() <= maxAgeMillis;

        Log.d(TAG, "Location@" + provider + " : " + location);
        Log.d(TAG, "Location@" + provider + " valid: " + isValid);
        return !isValid ? null : location;
    }

    @NonNull
    private Uri.Builder buildUrlWithLocation(@NonNull final String query, final boolean fromVoice, final int requestMethod,
                                             @Nullable final String clid, @NonNull final Location location, @Nullable final Map<String, String> debugParams) {

        // Used when a device fix exists: the plain search URL plus "ll" and "reqmethod".
        final Uri.Builder builder = buildSearchUrl(query, fromVoice, clid, debugParams);
        appendLl(builder, location);
        appendRequestMethod(builder, requestMethod);
        return builder;
    }

    @NonNull
    private Uri.Builder buildLbsUrl(@NonNull final String query, final boolean fromVoice, final int requestMethod,
                                    @Nullable final String clid, @Nullable final Map<String, String> debugParams) {

        // A null source means no cell, Wi-Fi or IP data was found, so the plain search URL is
        // returned without any wrapping.
        final String locationSource = buildLocationSourceParam(fromVoice, requestMethod);
        if (locationSource == null) {
            return buildSearchUrl(query, fromVoice, clid, debugParams);
        }

        final String geolocation;
        try {
            // NO_WRAP keeps the Base64 text on one line, so it fits in a single query value.
            geolocation = Base64.encodeToString(locationSource.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "", e);
            return buildSearchUrl(query, fromVoice, clid, debugParams);
        }

        final String lbsUrl = context.getString(R.string.searchlib_search_url_lbs);

        // The text is encoded by appendQueryParameter, then again inside "url". A space becomes
        // "%20", then "%2520".
        final Uri.Builder searchUriBuilder = buildSearchUrl(query, fromVoice, clid, debugParams);
        final String searchUrl = searchUriBuilder.build().toString();

        final Uri.Builder builder = Uri.parse(lbsUrl).buildUpon()
                .appendQueryParameter("geolocation", geolocation)
                .appendQueryParameter("url", searchUrl);
        // uuid and bar_exp now appear on both the outer LBS URL and the nested search URL, while
        // did appears only on the nested one.
        appendUuid(builder);
        appendBarExp(builder);
        return builder;
    }

    @NonNull
    private Uri.Builder buildSearchUrl(@NonNull final String query, final boolean voice, @Nullable final String clid, @Nullable final Map<String, String> debugParams) {
        // Parameter order: text, app, app_version, then uuid, did, bar_exp, qvoice and clid when
        // present, with debug parameters last.
        final Uri.Builder builder = Uri.parse(context.getString(R.string.searchlib_search_url)).buildUpon()
                .appendQueryParameter("text", query)
                .appendQueryParameter("app", "lib")
                .appendQueryParameter("app_version", "514");
        appendUuid(builder);
        appendDid(builder);
        appendBarExp(builder);
        appendVoice(builder, voice);
        appendClid(builder, clid);

        Uris.appendQueryParameters(builder, debugParams);

        return builder;
    }

    @NonNull
    private static String encodeQueryValue(final String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    // returns null if no cell, wifi or ip data is available
    @Nullable
    private String buildLocationSourceParam(final boolean fromVoice, final int requestMethod) {
        // The builder has no scheme or path, so its string form starts with "?". The leading
        // character is cut off at the end of this method.
        final Uri.Builder builder = new Uri.Builder();

        builder.appendQueryParameter("version", "1");

        // The parameters are appended in the order cellid, wifi, ip. Each helper reports whether
        // it added its parameter.
        final boolean hasCell = appendCellId(builder);
        final boolean hasWifi = appendWifi(builder);
        final boolean hasIp = appendIp(builder);

        if (!hasCell && !hasWifi && !hasIp) {
            return null;
        }

        final StringBuilder usedb = new StringBuilder();
        if (hasCell) {
            usedb.append("cellid,");
        }
        if (hasWifi) {
            usedb.append("wifi,");
        }
        if (hasIp) {
            usedb.append("ip,");
        }
        // Drops the trailing comma. At least one flag is true here, so the string is never empty.
        // Example: cell and IP only gives "cellid,ip".
        usedb.setLength(usedb.length() - 1);
        builder.appendQueryParameter("usedb", usedb.toString());

        appendVoice(builder, fromVoice);
        appendRequestMethod(builder, requestMethod);

        // Example: "?version=1&cellid=...&usedb=cellid" becomes
        // "version=1&cellid=...&usedb=cellid", which is then Base64-encoded by the caller.
        return builder.build().toString().substring(1);
    }

    private void appendRequestMethod(@NonNull final Uri.Builder builder, final int requestMethod) {
        // 1 maps to "input", 0 to "history", and any other value to "suggest".
        switch (requestMethod) {
            case 1: builder.appendQueryParameter("reqmethod", "input"); break;
            case 0: builder.appendQueryParameter("reqmethod", "history"); break;
            default: builder.appendQueryParameter("reqmethod", "suggest"); break;
        }
    }

    private void appendLatLon(@NonNull final Uri.Builder builder, @Nullable final Location location) {
        if (location == null) {
            return;
        }

        // Six fixed decimals with Locale.US, so the decimal separator is always "." whatever the
        // device locale is.
        builder.appendQueryParameter("lat", String.format(Locale.US, "%.6f", location.getLatitude()))
                .appendQueryParameter("lon", String.format(Locale.US, "%.6f", location.getLongitude()));
    }

    private void appendClid(@NonNull final Uri.Builder builder, @Nullable final String clid) {
        if (!TextUtils.isEmpty(clid)) {
            builder.appendQueryParameter("clid", clid);
        }
    }

    private void appendVoice(@NonNull final Uri.Builder builder, final boolean fromVoice) {
        if (fromVoice) {
            builder.appendQueryParameter("qvoice", "1");
        }
    }

    private void appendLl(@NonNull final Uri.Builder builder, @NonNull final Location location) {
            // Unlike appendLatLon, this uses Java's default double-to-string form, so the
            // precision is not fixed.
            builder.appendQueryParameter("ll", location.getLatitude() + "," + location.getLongitude());
    }

    // returns true on success
    private boolean appendWifi(@NonNull final Uri.Builder builder) {
        // Adds a parameter only when the manager exists, coarse location is granted, Wi-Fi is on
        // and the scan list is non-empty. A SecurityException is logged and counts as no data.
        if (wifiManager == null
                || !PermissionUtils.isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {

            return false;
        }
        try {
            if (!wifiManager.isWifiEnabled()) {
                return false;
            }
            final List<ScanResult> wifiScanResults = wifiManager.getScanResults();
            if (wifiScanResults != null && wifiScanResults.size() > 0) {
                final StringBuilder sb = new StringBuilder();
                for (ScanResult wifi : wifiScanResults) {
                    // Each network contributes "BSSID,level;". Removing the last ";" gives a value
                    // like "bssid1,-60;bssid2,-71".
                    sb.append(wifi.BSSID).append(",").append(wifi.level).append(";");
                }
                sb.setLength(sb.length() - 1);
                builder.appendQueryParameter("wifi", sb.toString());
                return true;
            }
        } catch (SecurityException e) {
            Log.e(TAG, "", e);
        }
        return false;
    }

    // returns true on success
    private boolean appendCellId(@NonNull final Uri.Builder builder) {
        // Needs both READ_PHONE_STATE and coarse location, and only GSM phones produce a value.
        if (telephonyManager == null
                || !PermissionUtils.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)
                || !PermissionUtils.isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {

            return false;
        }
        try {
            // GSM network
            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                final String networkOperator = telephonyManager.getNetworkOperator();

                // MCC (3 digits) followed by MNC
                if (networkOperator != null && networkOperator.length() > 3) {
                    final String mcc = encodeQueryValue(networkOperator.substring(0, 3));
                    final String mnc = encodeQueryValue(networkOperator.substring(3));
                    // The MCC and MNC are form-encoded here, and appendQueryParameter encodes the
                    // joined value again.
                    final CellLocation cellLocation = telephonyManager.getCellLocation();
                    if (cellLocation != null && (cellLocation instanceof GsmCellLocation)) {
                        final GsmCellLocation gsmCellLocation = (GsmCellLocation)cellLocation;
                        final int cid = gsmCellLocation.getCid();
                        final int lac = gsmCellLocation.getLac();
                        // -1 marks an unknown cell ID or area code, and both must be known. The
                        // value is mcc, mnc, cid and lac joined by commas in that order.
                        if (cid != -1 && lac != -1) {
                            builder.appendQueryParameter("cellid", StringUtils.join(",", mcc, mnc, cid, lac));
                            return true;
                        }
                    }
                }
            }
        } catch (SecurityException e) {
            Log.e(TAG, "", e);
        }
        return false;
    }

    // returns true on success
    private boolean appendIp(@NonNull final Uri.Builder builder) {
        // Any non-loopback address counts, so a device with only a local network address still
        // reports that address.
        final String ip = getLocalIp();
        if (ip != null) {
            builder.appendQueryParameter("ip", ip);
            return true;
        }
        return false;
    }

    private void appendUuid(@NonNull final Uri.Builder builder) {
        final String uuid = idsProvider.getUuid();
        if (!TextUtils.isEmpty(uuid)) {
            builder.appendQueryParameter("uuid", uuid);
        }
    }

    private void appendDid(@NonNull final Uri.Builder builder) {
        final String did = idsProvider.getDeviceId();
        if (!TextUtils.isEmpty(did)) {
            builder.appendQueryParameter("did", did);
        }
    }

    private void appendBarExp(@NonNull final Uri.Builder builder) {
        // Always appended, even when the preferences string is empty.
        builder.appendQueryParameter("bar_exp", notificationPreferences.getInformersStateString());
    }

    @NonNull
    public Uri buildSearchUri(@NonNull final String query, final boolean fromVoice, final int requestMethod, @Nullable final Map<String, String> debugParams) {
        // If the clid fetch is interrupted, clid stays null and appendClid leaves the parameter
        // out.
        String clid = null;
        try {
            clid = clidManager.getClid();
        } catch (InterruptedException ignored) {
        }

        final Location location = getLocation();
        // A recent device fix takes priority. The LBS wrapper is used only when no provider has a
        // fix within Config.LOCATION_MAX_AGE_MS.
        final Uri.Builder builder = location != null
                ? buildUrlWithLocation(query, fromVoice, requestMethod, clid, location, debugParams)
                : buildLbsUrl(query, fromVoice, requestMethod, clid, debugParams);
        return builder.build();
    }

    @Override
    @Nullable
    public Location getLocation() {
        // Providers are tried in the order GPS (fine permission), network, then passive (coarse
        // permission), and the first valid fix wins. The outer catch turns any unexpected failure
        // into null.
        try {
            Location location = getLastKnownLocation(LocationManager.GPS_PROVIDER, Manifest.permission.ACCESS_FINE_LOCATION, Config.LOCATION_MAX_AGE_MS);
            if (location == null) {
                location = getLastKnownLocation(LocationManager.NETWORK_PROVIDER, Manifest.permission.ACCESS_COARSE_LOCATION, Config.LOCATION_MAX_AGE_MS);
            }
            if (location == null) {
                location = getLastKnownLocation(LocationManager.PASSIVE_PROVIDER, Manifest.permission.ACCESS_COARSE_LOCATION, Config.LOCATION_MAX_AGE_MS);
            }
            return location;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return null;
    }

    public void appendLocationParams(@NonNull final Uri.Builder builder) {
        // Each part is skipped when its data is unavailable. Unlike the LBS path, no "ip", "usedb"
        // or "version" parameters are added.
        appendLatLon(builder, getLocation());
        appendCellId(builder);
        appendWifi(builder);
    }

    public boolean requestLocationUpdate(@Nullable final LocationListener listener, @Nullable final Looper looper) {
        // Because && binds tighter than ||, this returns false when the manager is null or when
        // neither coarse nor fine location is granted. Either permission alone is enough.
        if (locationManager == null
                || !PermissionUtils.isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                && !PermissionUtils.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {

            return false;
        }
        try {
            // A null looper delivers the callback on the calling thread's looper. Any exception
            // from the call, including one for a thread without a looper, is logged and reported
            // as false.
            locationManager.requestSingleUpdate(criteria, listener == null ? emptyListener : listener, looper);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Could not request single location update", e);
            return false;
        }
    }

    @NonNull
    public Uri getHomepageUri() {
        String clid = null;
        try {
            clid = clidManager.getClid();
        } catch (InterruptedException ignored) {
        }
        final Uri.Builder builder = Uri.parse(context.getString(R.string.searchlib_homepage_url)).buildUpon()
                .appendQueryParameter("app", "lib");
        appendClid(builder, clid);
        return builder.build();
    }

    public void startLocationUpdates() {
        // Requests a one-time fix that is delivered to the logging-only listener on the calling
        // thread's looper, ignoring the success flag.
        requestLocationUpdate(null, null);
    }

    @Nullable
    @VisibleForTesting
    String getLocalIp() {
        Enumeration<NetworkInterface> nics;
        try {
            nics = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            Log.e(TAG, "", e);
            return null;
        }
        while (nics.hasMoreElements()) {
            Enumeration<InetAddress> addresses = nics.nextElement().getInetAddresses();
            while (addresses.hasMoreElements()) {
                final InetAddress address = addresses.nextElement();
                if (!address.isLoopbackAddress()) {
                    return address.getHostAddress();
                }
            }
        }
        return null;
    }

}
