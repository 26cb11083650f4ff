/*
 * Adds a uuid query parameter and a fixed User-Agent to every outgoing request, and uses the Date
 * header of successful responses to update TimeUtil's clock offset. The uuid comes from the
 * Metrica identifier provider: it is read at construction and read again on any request that finds
 * it still empty.
 */
package ru.yandex.rasp.util;

import android.content.Context;
import android.text.TextUtils;

import com.yandex.android.startup.identifier.StartupClientIdentifierData;
import com.yandex.android.startup.identifier.metricawrapper.MetricaIdentifierProvider;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MyOkHttpInterceptor implements Interceptor {

    private Context context;
    /**
     * Stays null until the provider returns identifiers; an empty value is treated the same as
     * null.
     */
    private String uuid = null;
    private String userAgent;

    public MyOkHttpInterceptor(Context context) {
        this.context = context;
        loadUuid();
        userAgent = "Android app: "
                + "3.43.3-google"
                + "(" + 34330000 + ")";
    }

    private void loadUuid() {
        StartupClientIdentifierData identifiers = new MetricaIdentifierProvider(context).getLocalIdentifiers(context);
        if (identifiers != null) {
            uuid = identifiers.getUuid();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (TextUtils.isEmpty(uuid)) loadUuid();
        Request originalRequest = chain.request();
        // addQueryParameter appends, so a URL ending in ?from=a becomes ?from=a&uuid=<id>, or
        // uuid=unknown while no id has been loaded.
        HttpUrl.Builder urlBuilder = originalRequest.url()
                .newBuilder()
                .addQueryParameter("uuid", TextUtils.isEmpty(uuid) ? "unknown" : uuid);

        Request.Builder builder = originalRequest.newBuilder()
                .url(urlBuilder.build())
                .header("user-agent", userAgent);
        Response response = chain.proceed(builder.build());
        // Only 2xx responses update the clock offset; failed responses, and responses without a
        // Date header, leave it unchanged.
        if (response.isSuccessful()) {
            String dateValue = response.header("Date");
            if (!TextUtils.isEmpty(dateValue)) {
                TimeUtil.updateClockOffset(dateValue);
            }
        }
        return response;
    }
}
