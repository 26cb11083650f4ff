/*
 * Supplies the Retrofit settings for the Aeroexpress selling API through RetrofitProvider's hooks:
 * base URL, read and connect timeouts, an empty interceptor list and RxJava2 call adapters. The
 * converter factory pairs the custom request converter with a Gson set to snake_case field names
 * and two response adapters.
 */
package ru.yandex.rasp.network;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.List;

import okhttp3.Dns;
import okhttp3.Interceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import ru.yandex.rasp.api.aeroexpress.CreateOrderResponse;
import ru.yandex.rasp.api.aeroexpress.OrderInfoResponse;
import ru.yandex.rasp.model.adapters.CreateOrderResponseAdapter;
import ru.yandex.rasp.model.adapters.OrderInfoResponseAdapter;

public class DefaultAeroexpressRetrofitProvider extends RetrofitProvider {

    @Override
    public String getBaseUrl() {
        return "https://suburban-selling.example";
    }

    @Override
    protected Dns createDns() {
        return null;
    }

    @Override
    protected int getReadTimeout() {
        // The read timeout of 45 is longer than the connect timeout of 30.
        return 45;
    }

    @Override
    protected int getConnectTimeout() {
        return 30;
    }

    @Override
    protected List<Interceptor> createInterceptors() {
        // Returns an empty list, not null, so no interceptors are added.
        return Collections.emptyList();
    }

    @Override
    protected CallAdapter.Factory createCallAdapterFactory() {
        // Lets API interface methods return RxJava2 types such as Single or Observable.
        return RxJava2CallAdapterFactory.create();
    }

    @Override
    protected Converter.Factory createConverterFactory() {
        // LOWER_CASE_WITH_UNDERSCORES maps a field such as orderId to the JSON key order_id.
        // CreateOrderResponse and OrderInfoResponse are parsed by their registered adapters
        // instead of by reflection.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(CreateOrderResponse.class, new CreateOrderResponseAdapter())
                .registerTypeAdapter(OrderInfoResponse.class, new OrderInfoResponseAdapter())
                .create();
        // Wraps the Gson so AeroexpressRequest bodies go through the custom converter while every
        // response goes through this Gson.
        return AeroexpressConverterFactory.create(gson);
    }
}
