/*
 * Describes the GET startup request. It holds the base URL, a location helper, an optional uuid
 * and device id, and the screen size, and turns them into a query URI in getUri. Platform values,
 * the app version and the active clid are read when the URI is built rather than stored. The
 * Builder collects the fields and checks that url and locationUtils were set before creating the
 * immutable request. The response body goes to a new StartupResponseParser.
 */
package ru.yandex.searchlib.startup;

import android.net.Uri;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import junit.framework.Assert;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.network.Parser;
import ru.yandex.searchlib.network.Request;
import ru.yandex.searchlib.search.LocationUtils;

public class StartupRequest implements Request<StartupResponse> {

    @NonNull
    private final String url;

    @NonNull
    private final LocationUtils locationUtils;

    @Nullable
    private final String uuid;

    @Nullable
    private final String deviceId;

    private final int screenWidth;

    private final int screenHeight;

    StartupRequest(@NonNull final String url, @NonNull final LocationUtils locationUtils,
                   @Nullable final String uuid, @Nullable final String deviceId,
                   final int screenWidth, final int screenHeight) {
        this.url = url;
        this.locationUtils = locationUtils;
        this.uuid = uuid;
        this.deviceId = deviceId;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    @Override
    @NonNull
    public Uri getUri() {
        // Parameters are appended in a fixed order. deviceid is always present and is sent as an
        // empty string when unknown, while uuid is left out when empty. For example, a width of
        // 1080 and a height of 1920 produce screen_w=1080 and screen_h=1920.
        Uri.Builder builder = Uri.parse(url).buildUpon()
            .appendQueryParameter("app_platform", "android")
            .appendQueryParameter("app_version", SearchLibInternalCommon.getAppVersion())
            .appendQueryParameter("screen_w", String.valueOf(screenWidth))
            .appendQueryParameter("screen_h", String.valueOf(screenHeight))
            .appendQueryParameter("manufacturer", Build.MANUFACTURER)
            .appendQueryParameter("os_version", Build.VERSION.RELEASE)
            .appendQueryParameter("model", Build.MODEL)
            .appendQueryParameter("deviceid", !TextUtils.isEmpty(deviceId) ? deviceId : "");
        if (!TextUtils.isEmpty(uuid)) {
            builder.appendQueryParameter("uuid", uuid);
        }

        String clid = null;
        try {
            clid = SearchLibInternalCommon.getClidManager().getActiveClid();
        } catch (InterruptedException ignored) {
            // the request goes without clid
        }
        // A null or empty clid is left out of the query, the same as when the lookup was
        // interrupted.
        if (!TextUtils.isEmpty(clid)) {
            builder.appendQueryParameter("clid", clid);
        }

        // The location helper adds its own parameters to the same builder, after all the others.
        locationUtils.appendLocationParams(builder);
        return builder.build();
    }

    @Override
    @NonNull
    public String getMethod() {
        return "GET";
    }

    @Override
    @NonNull
    public Parser<StartupResponse> getParser() {
        // A new parser is created on each call.
        return new StartupResponseParser();
    }

    /**
     * Fields left unset default to null or 0; build checks only url and locationUtils.
     */
    public static class Builder {
        @Nullable
        private String url;

        @Nullable
        private LocationUtils locationUtils;

        @Nullable
        private String uuid;

        @Nullable
        private String deviceId;

        private int screenWidth;
        private int screenHeight;

        Builder setScreenHeight(final int screenHeight) {
            this.screenHeight = screenHeight;
            return this;
        }

        Builder setUrl(@NonNull final String url) {
            this.url = url;
            return this;
        }

        Builder setLocationUtils(@NonNull final LocationUtils locationUtils) {
            this.locationUtils = locationUtils;
            return this;
        }

        @NonNull
        public StartupRequest build() {
            // junit's Assert throws AssertionFailedError if either required field is null, so no
            // request is created without them.
            Assert.assertNotNull(url);
            Assert.assertNotNull(locationUtils);
            return new StartupRequest(url, locationUtils, uuid, deviceId, screenWidth, screenHeight);
        }

        Builder setScreenWidth(final int screenWidth) {
            this.screenWidth = screenWidth;
            return this;
        }

        Builder setUuid(@Nullable final String uuid) {
            this.uuid = uuid;
            return this;
        }

        Builder setDeviceId(@Nullable final String deviceId) {
            this.deviceId = deviceId;
            return this;
        }
    }
}
