/*
 * Builds Yandex search and homepage URIs. getSearchUri fetches the clid once, then takes one of
 * two paths. With a known device location, it decorates the plain search URI with location
 * parameters and reqmethod. Without one, buildLbsUri wraps that plain URI as the url parameter of
 * a separate LBS endpoint, alongside a Base64 geolocation value carrying cell, Wi-Fi and local IP
 * hints. The clid manager supplies the clid and entry point, notification preferences supply
 * bar_exp, and the ids decorator built in the constructor is applied only to the LBS URI. Where a
 * decorator returns null, the code falls back to a less decorated URI.
 */
package ru.yandex.searchlib.search.engine;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.collection.ArrayMap;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Map;

import ru.yandex.common.clid.AppEntryPoint;
import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.IdsProvider;
import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.deeplinking.CombinedUrlDecorator;
import ru.yandex.searchlib.deeplinking.FullLocationUrlDecorator;
import ru.yandex.searchlib.deeplinking.IdsUrlDecorator;
import ru.yandex.searchlib.deeplinking.RecencyCalculator;
import ru.yandex.searchlib.deeplinking.UrlDecorator;
import ru.yandex.searchlib.deeplinking.UrlDecoratorFactory;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.search.SearchUriHelper;
import ru.yandex.searchlib.util.LocationProvider;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.Uris;

final class YandexSearchEngine implements SearchEngine {

    @NonNull
    private final LocationProvider locationProvider;
    /**
     * Applied only to the outer LBS URI in buildLbsUri; the decorator passed into getSearchUri
     * goes onto the inner search URI instead.
     */
    @NonNull
    private final UrlDecorator urlDecorator;
    @NonNull
    private final ClidManager clidManager;
    @NonNull
    private final NotificationPreferences notificationPreferences;

    YandexSearchEngine(@NonNull final IdsProvider idsProvider,
                       @NonNull final LocationProvider locationProvider,
                       @NonNull final ClidManager clidManager,
                       @NonNull final NotificationPreferences prefs) {
        this.locationProvider = locationProvider;
        this.clidManager = clidManager;
        this.notificationPreferences = prefs;
        this.urlDecorator = new IdsUrlDecorator(idsProvider, true, false);
    }

    /**
     * Maps entry point type "bar" and "widget" to fixed app ids; any other type leaves app_id out
     * because the null id fails the emptiness check.
     */
    private static void putAppId(@NonNull final Map<String, String> params, @NonNull final AppEntryPoint entryPoint) {
        String appId;
        switch (entryPoint.getType()) {
            case "bar":
                appId = "ru.yandex.searchlib";
                break;
            case "widget":
                appId = "ru.yandex.widget";
                break;
            default:
                appId = null;
        }
        if (!TextUtils.isEmpty(appId)) {
            params.put("app_id", appId);
        }
    }

    /**
     * A null or empty clid, such as when getUid was interrupted, is omitted rather than sent
     * blank.
     */
    private static void putClid(@NonNull final Map<String, String> params, @Nullable final String clid) {
        if (!TextUtils.isEmpty(clid)) {
            params.put("clid", clid);
        }
    }

    private static void putBarExp(@NonNull final Map<String, String> params,
                                  @NonNull final NotificationPreferences prefs) {
        params.put("bar_exp", prefs.getStatusString());
    }

    private static void putText(@NonNull final Map<String, String> params, @NonNull final String query) {
        params.put("text", query);
        params.put("app", "lib");
        params.put("app_version", "6024001");
    }

    /**
     * Open method 0 is history and 1 is input; every other value, negative ones included, is
     * reported as suggest.
     */
    private static void putRequestMethod(@NonNull final Map<String, String> params,
                                         final int openMethod) {
        String value;
        switch (openMethod) {
            case 0:
                value = "history";
                break;
            case 1:
                value = "input";
                break;
            default:
                value = "suggest";
                break;
        }
        params.put("reqmethod", value);
    }

    /**
     * Only voice searches add qvoice=1; text searches send no flag at all.
     */
    private static void putVoiceFlag(@NonNull final Map<String, String> params,
                                     final boolean searchByVoice) {
        if (searchByVoice) {
            params.put("qvoice", "1");
        }
    }

    /**
     * An interrupted wait on the clid manager yields null, which drops the clid parameter from
     * every URI built with it.
     */
    @Nullable
    private String getUid() {
        try {
            return clidManager.getCurrentClid();
        } catch (InterruptedException e) {
            return null;
        }
    }

    @NonNull
    private Uri buildLbsUri(@NonNull final Context context,
                            @NonNull final String query,
                            final boolean searchByVoice,
                            final int openMethod,
                            @Nullable final String uid,
                            @NonNull UrlDecorator decorator) {
        // Built first because it is both the fallback result and the url payload embedded in the
        // LBS request.
        final Uri defaultSearchUri = buildSearchUri(context, query, searchByVoice, uid, decorator);
        final String localIpAddress = getLocalIpAddress();
        final Map<String, String> plainParams = new ArrayMap<>(3);
        plainParams.put("version", "1");
        putVoiceFlag(plainParams, searchByVoice);
        putRequestMethod(plainParams, openMethod);

        // Decorating an empty URI only collects the network hints plus version, qvoice and
        // reqmethod into a query string; the URI itself is discarded.
        final Uri geolocationUri = new CombinedUrlDecorator.Builder()
                .add(new NetworkInfoDecorator(context, localIpAddress))
                .add(UrlDecoratorFactory.createForParams(plainParams))
                .build()
                .decorateUri(new Uri.Builder().build());
        final String geolocationParams = geolocationUri != null ? geolocationUri.getEncodedQuery() : null;
        // A null URI or query leaves nothing to encode, so the plain search URI is returned as is.
        if (geolocationParams == null) {
            return defaultSearchUri;
        }
        final String geolocation;
        try {
            // NO_WRAP keeps the Base64 output free of line breaks so it stays a single query
            // value.
            geolocation = Base64.encodeToString(geolocationParams.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            Log.error("[SL:YandexSearchEngine]", "", e);
            return defaultSearchUri;
        }
        final String finalUrl = defaultSearchUri.toString();
        final Uri lbsUri = Uri.parse(context.getString(
            R.string.searchlib_search_url_lbs));
        // The LBS request carries the encoded hints, the full search URL, saneurl=1, the clid and
        // bar_exp; getUid is consulted again here rather than reusing uid.
        final Map<String, String> plainParams2 = new ArrayMap<>(5);
        plainParams2.put("geolocation", geolocation);
        plainParams2.put("url", finalUrl);
        plainParams2.put("saneurl", "1");
        putClid(plainParams2, getUid());
        putBarExp(plainParams2, notificationPreferences);

        final UrlDecorator lbsUrlDecorator = new CombinedUrlDecorator.Builder()
                .add(UrlDecoratorFactory.createForParams(plainParams2))
                .add(urlDecorator)
                .build();
        final Uri lbsSearchUri = lbsUrlDecorator.decorateUri(lbsUri);
        if (lbsSearchUri != null) {
            return lbsSearchUri;
        }
        // Reached only when LBS decoration returns null; the plain search URI is rebuilt with the
        // same arguments.
        return buildSearchUri(context, query, searchByVoice, uid, decorator);
    }

    /**
     * Returns the host address of the first non-loopback address found, walking interfaces and
     * their addresses in enumeration order, so it may be IPv4 or IPv6. It returns null when no
     * such address exists or enumeration throws SocketException.
     */
    @Nullable
    @VisibleForTesting
    private static String getLocalIpAddress() {
        try {
            final Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                final NetworkInterface iface = interfaces.nextElement();
                final Enumeration<InetAddress> addrs = iface.getInetAddresses();
                while (addrs.hasMoreElements()) {
                    final InetAddress addr = addrs.nextElement();
                    if (!addr.isLoopbackAddress()) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.error("[SL:YandexSearchEngine]", "", e);
        }
        return null;
    }

    /**
     * Starts from the search URL resource and adds text, app, app_version, bar_exp, the optional
     * qvoice, clid and app_id. It then applies the caller decorator after these plain parameters;
     * if the combined decoration returns null, the bare resource URI is returned.
     */
    @NonNull
    private Uri buildSearchUri(@NonNull final Context context,
                               @NonNull final String query,
                               final boolean searchByVoice,
                               @Nullable final String uid,
                               @NonNull UrlDecorator decorator) {
        final Uri searchUri = Uri.parse(context.getString(R.string.searchlib_search_url));
        final Map<String, String> plainParams = new ArrayMap<>(7);
        putText(plainParams, query);
        putBarExp(plainParams, notificationPreferences);
        putVoiceFlag(plainParams, searchByVoice);
        putClid(plainParams, uid);
        putAppId(plainParams, clidManager.getEntryPoint());

        final UrlDecorator finalUrlDecorator = new CombinedUrlDecorator.Builder()
                .add(UrlDecoratorFactory.createForParams(plainParams))
                .add(decorator)
                .build();
        final Uri decoratedSearchUri = finalUrlDecorator.decorateUri(searchUri);
        if (decoratedSearchUri != null) {
            return decoratedSearchUri;
        }
        return searchUri;
    }

    @NonNull
    @Override
    public final Uri getSearchUri(@NonNull final Context context,
                                  @NonNull final String query,
                                  final boolean searchByVoice,
                                  final int openMethod,
                                  @NonNull final UrlDecorator decorator) {
        // Fetched once and shared by both paths, so the inner search URI carries the same clid
        // either way.
        final String uid = getUid();
        // Add location params if user location is available, use lbs url else
        final Location location = locationProvider.getLocation();
        final Uri uri;
        if (location != null) {
            final Uri defaultSearchUri = buildSearchUri(context, query, searchByVoice, uid, decorator);
            final FullLocationUrlDecorator urlLocationDecorator = new FullLocationUrlDecorator(
                locationProvider,
                RecencyCalculator.getInstance()
            );
            // Sized by the decorator's own parameter count, then reqmethod is added alongside the
            // location parameters.
            final ArrayMap<String, String> plainParams = new ArrayMap<>(urlLocationDecorator.getParamCount());
            urlLocationDecorator.addLocationParams(location, plainParams);
            putRequestMethod(plainParams, openMethod);
            final Uri locationSearchUri = UrlDecoratorFactory.createForParams(plainParams).decorateUri(defaultSearchUri);
            // Falls back to the plain search URI when adding the location parameters returns null.
            uri = locationSearchUri != null ? locationSearchUri : defaultSearchUri;
        } else {
            uri = buildLbsUri(context, query, searchByVoice, openMethod, uid,decorator );
        }
        Uris.logUri("[SL:YandexSearchEngine]", uri);
        return uri;
    }

    @NonNull
    @Override
    public final Uri getHomepageUri(@NonNull final Context context) {
        //noinspection ConstantConditions
        final Uri defaultHomepageUri = Uri.parse(context.getString(R.string.searchlib_homepage_url));
        // Homepage parameters are just app=lib plus the optional clid and app_id; no search,
        // location or caller decoration applies.
        final Map<String, String> plainParams = new ArrayMap<>(3);
        plainParams.put("app", "lib");
        putClid(plainParams, getUid());
        putAppId(plainParams, clidManager.getEntryPoint());
        final Uri finalUri = UrlDecoratorFactory.createForParams(plainParams).decorateUri(defaultHomepageUri);
        final Uri uri = finalUri != null ? finalUri : defaultHomepageUri;
        Log.debug("[SL:YandexSearchEngine]", "getHomepageUri: " + uri);
        return uri;
    }

    /**
     * Adds whichever of cellid, wifi and ip are available, plus a usedb parameter naming them in
     * that order; e.g. Wi-Fi and IP alone give usedb=wifi,ip. It returns null when none are
     * available, so no empty hint set is produced.
     */
    static class NetworkInfoDecorator implements UrlDecorator {

        @NonNull
        private final SearchUriHelper uriHelper;
        @Nullable
        private final String ip;

        NetworkInfoDecorator(@NonNull final Context context, @Nullable final String ip) {
            this.uriHelper = new SearchUriHelper(context);
            this.ip = ip;
        }

        @Nullable
        @Override
        public Uri decorateUri(@Nullable final Uri url) {
            if (url == null) {
                return null;
            }

            final Uri.Builder builder = url.buildUpon();

            // The initial false values of the cell and Wi-Fi flags are replaced by the helper
            // results below; only the IP flag depends on its default.
            boolean appendedCellId = false, appendedWifi = false, appendedIp = false;

            // Урл детект не работает без разрешений из системных сервисов
            appendedCellId = uriHelper.appendCellIdParam(builder);
            appendedWifi = uriHelper.appendWifiParam(builder);

            if (!TextUtils.isEmpty(ip)) {
                appendedIp = true;

                builder.appendQueryParameter("ip", ip);
            }

            if (!appendedCellId && !appendedWifi && !appendedIp) {
                return null;
            }

            final StringBuilder usedBuilder = new StringBuilder();
            if (appendedCellId) {
                usedBuilder.append("cellid,");
            }
            if (appendedWifi) {
                usedBuilder.append("wifi,");
            }
            if (appendedIp) {
                usedBuilder.append("ip,");
            }
            // Drops the trailing comma; the check above guarantees at least one name was appended,
            // so the length is at least one.
            usedBuilder.setLength(usedBuilder.length() - 1);
            builder.appendQueryParameter("usedb", usedBuilder.toString());
            return builder.build();
        }

        @NonNull
        @Override
        public Uri.Builder decorateBuilder(@NonNull Uri.Builder builder) {
            // Only URI decoration is supported; the builder form always throws
            // UnsupportedOperationException.
            throw new UnsupportedOperationException();
        }
    }
}
