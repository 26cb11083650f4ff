/*
 * Retrofit converter factory that serialises AeroexpressRequest bodies with
 * AeroexpressRequestConverter and parses every response with a Gson converter. Instances come only
 * from create, which wraps the supplied Gson in a GsonConverterFactory that the factory keeps and
 * uses for all response types.
 */
package ru.yandex.rasp.network;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.yandex.rasp.api.aeroexpress.AeroexpressRequest;
import ru.yandex.rasp.api.aeroexpress.AeroexpressRequestConverter;

public class AeroexpressConverterFactory extends Converter.Factory {

    @NonNull
    private final GsonConverterFactory gsonConverterFactory;

    private AeroexpressConverterFactory(@NonNull final GsonConverterFactory gsonConverterFactory) {
        this.gsonConverterFactory = gsonConverterFactory;
    }

    @NonNull
    public static AeroexpressConverterFactory create(@NonNull final Gson gson) {
        return new AeroexpressConverterFactory(GsonConverterFactory.create(gson));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(final Type type,
                                                          final Annotation[] parameterAnnotations,
                                                          final Annotation[] methodAnnotations,
                                                          final Retrofit retrofit) {
        // Only the exact AeroexpressRequest class matches. Because Type equality is used, a
        // subclass or parameterised type goes to the superclass branch.
        if (type.equals(AeroexpressRequest.class)) {
            // A new converter instance is created on every lookup for this type.
            return new AeroexpressRequestConverter();
        }
        // Converter.Factory's default returns null, which tells Retrofit to try the next
        // registered factory. If no factory handles the type, creating the call fails.
        return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type,
                                                            final Annotation[] annotations,
                                                            final Retrofit retrofit) {
        // Every response type is handed to Gson with no filtering, so this factory claims all
        // response bodies.
        return gsonConverterFactory.responseBodyConverter(type, annotations, retrofit);
    }
}
