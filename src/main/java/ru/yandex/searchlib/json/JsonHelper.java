/*
 * Shared JSON utilities over android.util.JsonReader and JsonWriter and org.json. They open UTF-8
 * readers and writers, read nullable strings and integers, and check expected names. The skip
 * helpers stop just before a closing token, so the caller still consumes it. The start helpers
 * tolerate a non-standard document opening and then restore strict parsing for the rest of the
 * read.
 */
package ru.yandex.searchlib.json;

import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.yandex.searchlib.SearchLibInternalCommon;

@Keep
public class JsonHelper {

    private JsonHelper() {
    }

    @NonNull
    public static JSONArray createJSONArray(@NonNull final Collection<Map<String, Object>> values) {
        // On API 19 and above the collection goes straight to the JSONArray constructor; below
        // that, each map is converted by hand.
        if (Build.VERSION.SDK_INT >= 19) {
            return new JSONArray(values);
        } else {
            // Null maps become JSONObject.NULL, so the array keeps one element per input and its
            // positions are preserved.
            final JSONArray res = new JSONArray();
            for (Map<String, Object> value : values) {
                if (value == null) {
                    res.put(JSONObject.NULL);
                } else {
                    res.put(new JSONObject(value));
                }
            }
            return res;
        }
    }

    @NonNull
    public static JsonReader fromStream(@NonNull final InputStream inputStream
    ) throws IOException {
        return new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
    }

    @Nullable
    public static Integer readIntegerOrNull(@NonNull final JsonReader jsonReader
    ) throws IOException, JsonException {
        // Returns null only for JSON null; a boolean, array or object throws JsonException.
        switch (jsonReader.peek()) {
            case STRING:
            case NUMBER:
                // nextInt also parses strings, so "7" gives 7; a string or number that is not an
                // int makes nextInt throw.
                return jsonReader.nextInt();
            case NULL:
                jsonReader.nextNull();
                return null;
            default:
                throw new JsonException("Integer, String or null expected");
        }
    }

    static void readNameOrThrow(@NonNull final JsonReader jsonReader,
                                @NonNull final String name
    ) throws IOException, JsonException {
        // The name is consumed even when it doesn't match, so the reader cannot retry after the
        // exception.
        if (!name.equals(jsonReader.nextName())) {
            throw new JsonException("Name " + name + " expected");
        }
    }

    @Nullable
    public static String readStringOrNull(@NonNull final JsonReader jsonReader
    ) throws IOException, JsonException {
        // Unlike readIntegerOrNull, a number token is rejected here rather than turned into a
        // string.
        switch (jsonReader.peek()) {
            case STRING:
                return jsonReader.nextString();
            case NULL:
                jsonReader.nextNull();
                return null;
            default:
                throw new JsonException("String or null expected");
        }
    }

    /**
     * Leaves the reader just before the closing bracket; the caller must still call endArray.
     */
    public static void skipUntilEndArray(@NonNull final JsonReader jsonReader) throws IOException {
        while (jsonReader.peek() != JsonToken.END_ARRAY) {
            if (jsonReader.peek() == JsonToken.NAME) {
                jsonReader.nextName();
            }
            jsonReader.skipValue();
        }
    }

    /**
     * Any pending name is consumed first so skipValue skips the value that follows it. The closing
     * brace is not consumed, so the caller must still call endObject.
     */
    public static void skipUntilEndObject(@NonNull final JsonReader jsonReader) throws IOException {
        while (jsonReader.peek() != JsonToken.END_OBJECT) {
            if (jsonReader.peek() == JsonToken.NAME) {
                jsonReader.nextName();
            }
            jsonReader.skipValue();
        }
    }

    /**
     * Skips values until the end of the current object or array, or until the given name is read.
     *
     * @param jsonReader reader to skip data from
     * @param name       name that should be read
     * @throws IOException if underlying reader fails
     */
    public static void skipUntilName(@NonNull final JsonReader jsonReader,
                                     @NonNull final String name) throws IOException {
        // nextName runs only when the next token is a name. A matching name stays consumed,
        // leaving the reader at its value; a non-matching name's value is skipped on the next
        // pass.
        while (jsonReader.peek() != JsonToken.END_OBJECT && jsonReader.peek() != JsonToken.END_ARRAY
                && !(jsonReader.peek() == JsonToken.NAME && name.equals(jsonReader.nextName()))) {
            jsonReader.skipValue();
        }
    }

    static void startWithBeginArray(@NonNull final JsonReader jsonReader
    ) throws JsonException, IOException {
        // Leniency applies only to this first peek and beginArray; the finally block turns it off
        // again for the rest of the parse.
        jsonReader.setLenient(true); // to allow some bogus json startings
        try {
            if (jsonReader.peek() != JsonToken.BEGIN_ARRAY) {
                throw new JsonException("Begin array expected");
            }
            jsonReader.beginArray();
        } catch (IOException e) {
            throw e;
        } catch (AssertionError e) {
            SearchLibInternalCommon.getMetricaLogger().reportError("Fail read BEGIN_ARRAY from " +
                    "stream", e);
            throw new IOException(e);
        } finally {
            // Runs on every path, including the JsonException for a wrong first token, so the
            // reader is never left lenient.
            jsonReader.setLenient(false);
        }
    }

    public static void startWithBeginObject(@NonNull final JsonReader jsonReader
    ) throws JsonException, IOException {
        jsonReader.setLenient(true); // to allow some bogus json startings
        try {
            if (jsonReader.peek() != JsonToken.BEGIN_OBJECT) {
                throw new JsonException("Begin object expected");
            }
            jsonReader.beginObject();
        } catch (IOException e) {
            throw e;
        } catch (AssertionError e) {
            SearchLibInternalCommon.getMetricaLogger().reportError("Fail read BEGIN_OBJECT from " +
                    "stream", e);
            throw new IOException(e);
        } finally {
            jsonReader.setLenient(false);
        }
    }

    @NonNull
    static JsonWriter fromStream(@NonNull final OutputStream outputStream
    ) throws IOException {
        // Counterpart of the reader factory above: output is encoded as UTF-8.
        return new JsonWriter(new OutputStreamWriter(outputStream, "UTF-8"));
    }
}
