/*
 * Adds a uuid query parameter and a fixed user-agent header to every request that passes through
 * the client it is installed in. For a successful response that carries a Date header, it hands
 * that header to TimeUtil. The uuid is read from AnalyticsAppInfo at construction. While it is
 * still null or empty it is read again on each request; once it is non-empty it is kept.
 */
package ru.yandex.rasp.network;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo;
import ru.yandex.rasp.util.TimeUtil;

/**
 * Interceptor adds params to request:
 * - <em>uuid</em><br>
 * Interceptor adds headers to request:
 * - <em>user-agent</em> ("Android app: version(buildNumber)")<br>
 * The <em>Date</em> header of a successful response is passed to {@link TimeUtil}.
 */
public class InfoCenterAndS3ApiInterceptor implements Interceptor {

    private static final String UUID = "uuid";
    /**
     * Sent as the uuid value for as long as AnalyticsAppInfo has not supplied a non-empty one.
     */
    private static final String UNKNOWN_UUID = "unknown";
    private static final String USER_AGENT = "user-agent";
    private static final String VERSION_PREFIX = "Android app: ";

    private final AnalyticsAppInfo analyticsAppInfo;
    private String uuid = null;
    private String userAgent;

    public InfoCenterAndS3ApiInterceptor(AnalyticsAppInfo analyticsAppInfo) {
        this.analyticsAppInfo = analyticsAppInfo;
        updateUuid();
        userAgent = VERSION_PREFIX + "3.69.0" + "(" + Integer.toString(35000056) + ")";
    }

    private void updateUuid() {
        uuid = analyticsAppInfo.getUuid();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // uuid may still be missing if it was not available at construction time
        if (TextUtils.isEmpty(uuid)) {
            updateUuid();
        }

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // addQueryParameter appends, so a URL that already has a uuid parameter leaves with two of
        // them.
        HttpUrl.Builder urlBuilder = request.url().newBuilder()
                .addQueryParameter(UUID, TextUtils.isEmpty(uuid)
                        ? UNKNOWN_UUID : uuid);
        builder.url(urlBuilder.build());

        // header() replaces any user-agent value already on the request instead of adding a second
        // one.
        builder.header(USER_AGENT, userAgent);

        Response response = chain.proceed(builder.build());

        // Only 2xx responses feed the clock offset, and an absent or empty Date header is skipped.
        if (response.isSuccessful()) {
            String responseDate = response.header("Date");
            if (!TextUtils.isEmpty(responseDate)) {
                TimeUtil.updateClockOffset(responseDate);
            }
        }

        return response;
    }
}
