/*
 * Parses a navigation response from a JSON stream with Android's JsonReader, and supports parsing
 * only, since both toJson overloads throw UnsupportedOperationException. fromJson requires "query"
 * as the first field. It then reads the optional url, soft and general_soft fields in any order,
 * handing the arrays to readPackages and readGeneralTitles. The result is a NavigationResponse,
 * with null for any field that is absent.
 */
package ru.yandex.searchlib.json;

import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.searchlib.navigation.NavigationResponse;

class YandexJsonReaderNavigationResponseJsonAdapter implements JsonAdapter {
    /**
     * The length of this array caps how many fields after query the loop in fromJson reads.
     */
    private static final String[] knownNames = new String[]{
            "url",
            "soft",
            "general_soft"
    };

    @Nullable
    @Override
    public Object fromJson(@NonNull InputStream jsonStream) throws IOException, JsonException {
        JsonReader reader = JsonHelper.fromStream(jsonStream);
        JsonHelper.startWithBeginObject(reader);

        String query;

        JsonHelper.readNameOrThrow(reader, "query");
        query = JsonHelper.readStringOrNull(reader);
        // A null query aborts parsing, unlike url, soft and general_soft, which may be absent and
        // then stay null.
        if (query == null) {
            throw new JsonException("Query is null");
        }

        String url = null;
        List<NavigationResponse.Package> packages = null;
        List<NavigationResponse.GeneralTitlesGroup> generalTitles = null;

        // The loop stops at the first token that is not a name, or after three fields. A repeated
        // key overwrites its earlier value but still uses up an iteration. For example, url, url,
        // soft leaves a following general_soft unread, and endObject then fails.
        for (int i = 0; i < knownNames.length && reader.peek() == JsonToken.NAME; ++i) {
            String name = reader.nextName();
            switch (name) {
                case "url":
                    url = JsonHelper.readStringOrNull(reader);
                    break;
                case "soft":
                    packages = readPackages(reader);
                    break;
                case "general_soft":
                    generalTitles = readGeneralTitles(reader);
                    break;
                default:
                    // Any other key fails the whole parse rather than being skipped.
                    throw new JsonException("Unknown name: " + name);
            }
        }

        reader.endObject();

        return new NavigationResponse(query, url, packages, generalTitles);
    }

    @NonNull
    private static List<NavigationResponse.GeneralTitlesGroup> readGeneralTitles(
            @NonNull JsonReader reader) throws IOException, JsonException {
        reader.beginArray();

        List<NavigationResponse.GeneralTitlesGroup> result = new ArrayList<>();

        // Each element must be an object with "group" and then "titles", in that order; an empty
        // array yields an empty list.
        while (reader.hasNext() && reader.peek() != JsonToken.END_ARRAY) {
            result.add(readGeneralTitlesGroup(reader));
        }

        reader.endArray();
        return result;
    }

    @NonNull
    private static NavigationResponse.GeneralTitlesGroup readGeneralTitlesGroup(
            @NonNull JsonReader reader) throws IOException, JsonException {
        reader.beginObject();

        JsonHelper.readNameOrThrow(reader, "group");
        String group = reader.nextString();

        JsonHelper.readNameOrThrow(reader, "titles");
        reader.beginArray();
        List<String> titles = new ArrayList<>();
        while (reader.hasNext() && reader.peek() != JsonToken.END_ARRAY) {
            titles.add(reader.nextString());
        }
        reader.endArray();

        reader.endObject();
        return new NavigationResponse.GeneralTitlesGroup(group, titles);
    }

    @NonNull
    private static List<NavigationResponse.Package> readPackages(
            @NonNull JsonReader reader) throws IOException, JsonException {
        reader.beginArray();
        ArrayList<NavigationResponse.Package> packages = new ArrayList<>();

        // Each element must be an object holding exactly "id" then "name" as strings; any extra
        // field makes endObject fail.
        while (reader.hasNext() && reader.peek() != JsonToken.END_ARRAY) {
            reader.beginObject();

            JsonHelper.readNameOrThrow(reader, "id");
            String id = reader.nextString();

            JsonHelper.readNameOrThrow(reader, "name");
            String name = reader.nextString();

            reader.endObject();
            packages.add(new NavigationResponse.Package(id, name));
        }
        reader.endArray();
        return packages;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    @Nullable
    public String toJson(@NonNull Object data) throws IOException, JsonException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void toJson(@NonNull Object response, @NonNull OutputStream stream) throws IOException, JsonException {
        throw new UnsupportedOperationException();
    }
}
