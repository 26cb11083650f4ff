/*
 * Rewrites each outgoing HTTP request to target the host picked in the debug menu. The provider's
 * current host is read on every call, so a change applies from the next request.
 */
package ru.yandex.debugmenu;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor that alters the request host using the preferred host
 */

public class HostInterceptor implements Interceptor {

    private HostProvider hostProvider;

    public HostInterceptor(HostProvider hostProvider) {
        this.hostProvider = hostProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        {
            String targetHost = hostProvider.getCurrentHost();

            // Null when the string is not a full http or https URL, such as a bare host name; the
            // request then passes through unchanged.
            HttpUrl url = HttpUrl.parse(targetHost);

            if (url != null) {
                // Only the scheme, host and port are replaced, so the path and query stay as they
                // were.
                HttpUrl httpUrl = original.url()
                        .newBuilder()
                        .scheme(url.scheme())
                        .host(url.host())
                        .port(url.port())
                        .build();

                Request.Builder builder = original.newBuilder()
                        .url(httpUrl);

                original = builder.build();
            }
        }


        return chain.proceed(original);
    }
}
