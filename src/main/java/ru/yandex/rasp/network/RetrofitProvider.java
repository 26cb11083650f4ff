/*
 * Base for per-backend Retrofit setup. Subclasses supply the base URL, the connect and read
 * timeouts in seconds, the interceptors, and optionally an authenticator, a converter factory and
 * a call adapter factory; createRetrofit assembles them. Each createRetrofit call builds a new
 * OkHttpClient. Callers that want one client per backend must therefore cache the result, as
 * RetrofitFactory does with its services.
 */
package ru.yandex.rasp.network;

import androidx.annotation.Nullable;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

import ru.yandex.rasp.App;

import timber.log.Timber;

public abstract class RetrofitProvider {

    @Nullable
    private OkHttpClient okHttpClient;

    /**
     * Tries to update the security provider through Play services first. If Play services is
     * missing or needs repair, the error is only logged and the client is still built.
     */
    private OkHttpClient buildOkHttpClient() {
        try {
            ProviderInstaller.installIfNeeded(App.getInstance().getApplicationContext());
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            Timber.e(e);
        }
        OkHttpClient.Builder builder = createClientBuilder();
        // The SSL step runs on the bare builder before the interceptors and the authenticator are
        // attached.
        YandexOkHttpSslInteractor.applySslIfEnabled(builder);
        List<Interceptor> interceptors = getInterceptors();
        // A null or empty list adds nothing; otherwise interceptors are registered as application
        // interceptors and run in list order.
        if (null != interceptors && !interceptors.isEmpty()) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        // With the default null, OkHttp keeps its no-op authenticator, and a 401 response reaches
        // the caller unchanged.
        Authenticator authenticator = getAuthenticator();
        if (null != authenticator) {
            builder.authenticator(authenticator);
        }
        okHttpClient = builder.build();
        return okHttpClient;
    }

    private OkHttpClient.Builder createClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Both values are taken as seconds; for example, 30 from getConnectTimeout means a 30 s
        // connect timeout.
        builder.connectTimeout(getConnectTimeout(), TimeUnit.SECONDS);
        builder.readTimeout(getReadTimeout(), TimeUnit.SECONDS);
        return builder;
    }

    @Nullable
    protected Authenticator getAuthenticator() {
        return null;
    }

    public abstract String getBaseUrl();

    @Nullable
    protected abstract CallAdapter.Factory getCallAdapterFactory();

    protected abstract int getConnectTimeout();

    @Nullable
    protected abstract Converter.Factory getConverterFactory();

    protected abstract List<Interceptor> getInterceptors();

    protected abstract int getReadTimeout();

    public Retrofit createRetrofit() {
        OkHttpClient client = buildOkHttpClient();
        CallAdapter.Factory callAdapterFactory;
        Converter.Factory converterFactory;
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client);
        // With no converter factory, Retrofit falls back to its built-in converters, which handle
        // only raw body types such as ResponseBody and RequestBody.
        converterFactory = getConverterFactory();
        if (null != converterFactory) {
            builder.addConverterFactory(converterFactory);
        }
        callAdapterFactory = getCallAdapterFactory();
        if (null != callAdapterFactory) {
            builder.addCallAdapterFactory(callAdapterFactory);
        }
        return builder.build();
    }
}
