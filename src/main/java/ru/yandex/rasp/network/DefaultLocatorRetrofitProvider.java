/*
 * Supplies Retrofit settings for the locator service: base URL, connect and read timeouts of 10,
 * and a Gson converter with snake_case field names. DNS, call adapter factory and interceptors are
 * all returned as null.
 */
package ru.yandex.rasp.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import okhttp3.Dns;
import okhttp3.Interceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public class DefaultLocatorRetrofitProvider extends RetrofitProvider {

    @NonNull
    @Override
    public String getBaseUrl() {
        // Plain http, ending in a slash as Retrofit requires when endpoint paths are relative.
        return "http://api.lbs.yandex.net/";
    }

    @Nullable
    protected Dns createDns() {
        return null;
    }

    @Override
    protected CallAdapter.Factory getCallAdapterFactory() {
        return null;
    }

    @Nullable
    @Override
    protected Converter.Factory getConverterFactory() {
        // Unlike the Aeroexpress provider, the stock GsonConverterFactory handles both requests
        // and responses, with no custom type adapters.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();

        return GsonConverterFactory.create(gson);
    }

    @Nullable
    @Override
    protected List<Interceptor> getInterceptors() {
        return null;
    }

    @Override
    protected int getConnectTimeout() {
        // Connect and read timeouts are both 10, shorter than the Aeroexpress provider's 30 and
        // 45.
        return 10;
    }

    @Override
    protected int getReadTimeout() {
        return 10;
    }
}
