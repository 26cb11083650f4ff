/*
 * Singleton facade over the shared Jackson ObjectMapper that the adapters in this package call
 * through get(). It reads a stream into a Class or a TypeReference, opens a streaming parser, and
 * writes an object to a String or an OutputStream.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;

public class JacksonAdapterInternal {

    @NonNull
    private static final JacksonAdapterInternal INSTANCE = new JacksonAdapterInternal();

    @NonNull
    public static JacksonAdapterInternal get() {
        return INSTANCE;
    }

    private JacksonAdapterInternal() {
    }

    /**
     * Looked up from JacksonObjectMapperHolder on every call instead of being held in a field, so
     * all methods use whatever mapper the holder returns.
     */
    @NonNull
    private static ObjectMapper getObjectMapper() {
        return JacksonObjectMapperHolder.INSTANCE.get();
    }

    @NonNull
    public JsonParser getParser(@NonNull final InputStream jsonInputStream) throws IOException {
        return getObjectMapper().getFactory().createParser(jsonInputStream);
    }

    @Nullable
    public <T> T parse(@NonNull final InputStream jsonInputStream,
                       @NonNull final TypeReference<T> valueTypeRef) throws IOException {
        // Jackson returns null when the input is the JSON literal null, hence the Nullable result.
        return getObjectMapper().readValue(jsonInputStream, valueTypeRef);
    }

    @Nullable
    public <T> T parse(@NonNull final InputStream jsonInputStream, @NonNull final Class<T> objectClass) throws IOException {
        return getObjectMapper().readValue(jsonInputStream, objectClass);
    }

    @Nullable
    public String write(@NonNull final Object object) throws IOException {
        // Uses the runtime class as the root type, so generic element types are lost; lists such
        // as history records go through the TypeReference overload instead.
        return write(object, object.getClass());
    }

    @Nullable
    public <T> String write(@NonNull final Object object, @NonNull final TypeReference<T> valueTypeRef) throws IOException {
        final StringWriter stringWriter = new StringWriter();

        // writerWithType fixes the root type, so the serializer chosen follows the declared type
        // rather than the runtime class of object.
        getObjectMapper().writerWithType(valueTypeRef).writeValue(stringWriter, object);

        return stringWriter.toString();
    }

    @Nullable
    public <T> String write(@NonNull final Object object, @NonNull final Class<T> objectClass) throws IOException {
        final StringWriter stringWriter = new StringWriter();

        getObjectMapper().writerWithType(objectClass).writeValue(stringWriter, object);

        return stringWriter.toString();
    }

    /**
     * Plain writer() with no root type, so the runtime class of object decides how it is
     * serialized.
     */
    public void write(@NonNull final OutputStream outputStream, @NonNull final Object object) throws IOException {
        getObjectMapper().writer().writeValue(outputStream, object);
    }

}
