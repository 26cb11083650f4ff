/*
 * Retrofit converter factory for the selling API. Three request body types get dedicated
 * converters, chosen by exact class match. Every response body is parsed by Gson using the Gson
 * instance passed to create. Any other request type falls through to the base Converter.Factory,
 * which returns null, so Retrofit tries the next registered factory or fails if none remains.
 */
package ru.yandex.rasp.network;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.yandex.rasp.api.selling.CreateOrderRequestConverter;
import ru.yandex.rasp.api.selling.OrderInfoListRequestConverter;
import ru.yandex.rasp.api.selling.OrdersRequest;
import ru.yandex.rasp.api.selling.UserActionEventRequest;
import ru.yandex.rasp.api.selling.UserActionEventRequestConverter;
import ru.yandex.rasp.selling.model.CreateOrderRequest;

public class SellingConverterFactory extends Converter.Factory {

    private final GsonConverterFactory gsonConverterFactory;

    /**
     * Private, so instances come only from create.
     */
    private SellingConverterFactory(GsonConverterFactory gsonConverterFactory) {
        this.gsonConverterFactory = gsonConverterFactory;
    }

    public static SellingConverterFactory create(Gson gson) {
        return new SellingConverterFactory(GsonConverterFactory.create(gson));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit
    ) {
        // The match is exact equality: a subclass or a parameterised form of these classes does
        // not match and falls through.
        if (type.equals(CreateOrderRequest.class)) {
            return new CreateOrderRequestConverter();
        } else if (type.equals(OrdersRequest.class)) {
            return new OrderInfoListRequestConverter();
        } else if (type.equals(UserActionEventRequest.class)) {
            return new UserActionEventRequestConverter();
        }
        return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type,
            Annotation[] annotations,
            Retrofit retrofit
    ) {
        // Gson accepts every response type, so this factory never declines a response body; any
        // response converter registered after it is never reached.
        return gsonConverterFactory.responseBodyConverter(type, annotations, retrofit);
    }
}
