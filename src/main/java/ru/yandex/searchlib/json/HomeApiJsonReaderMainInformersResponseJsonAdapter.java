/*
 * Parses and writes the main informers response as one JSON object. Under "block" it holds an
 * array whose first element lists informer names and whose following elements are one object per
 * name, in the same order. It also holds "geo", "city" and "district" for the region. Each name is
 * mapped through the adapters map to an InformerResponseAdapter that reads or writes that object.
 * toJson walks the same map twice, once for names and once for objects, so the two stay aligned
 * for fromJson.
 */
package ru.yandex.searchlib.json;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.yandex.searchlib.informers.CombinableInformersAdapter;
import ru.yandex.searchlib.informers.InformerResponse;
import ru.yandex.searchlib.informers.InformerResponseAdapter;
import ru.yandex.searchlib.informers.main.MainInformers;
import ru.yandex.searchlib.informers.main.MainInformersResponse;
import ru.yandex.searchlib.region.Region;

class HomeApiJsonReaderMainInformersResponseJsonAdapter implements CombinableInformersAdapter,
        JsonAdapter {

    @NonNull
    private final Map<String, InformerResponseAdapter> adapters;

    HomeApiJsonReaderMainInformersResponseJsonAdapter(
            @NonNull final Map<String, InformerResponseAdapter> adapters) {
        this.adapters = adapters;
    }

    @NonNull
    private static List<String> readStringArray(@NonNull final JsonReader jsonReader
    ) throws IOException {
        final List<String> informers = new ArrayList<>();
        jsonReader.beginArray();
        while (jsonReader.peek() != JsonToken.END_ARRAY) {
            informers.add(jsonReader.nextString());
        }
        jsonReader.endArray();
        return informers;
    }

    /**
     * Registers adapters for the keys "traffic", "weather" and "stocks", with initial capacity
     * sized to the list of known informer ids.
     */
    @NonNull
    static Map<String, InformerResponseAdapter> createDefaultAdapters() {
        // defaults
        final Map<String, InformerResponseAdapter> adapters =
                new ArrayMap<>(MainInformers.informerIds.size()
                );
        adapters.put("traffic", new TrafficInformerResponseAdapter());
        adapters.put("weather", new WeatherInformerResponseAdapter());
        adapters.put("stocks", new RatesInformerResponseAdapter());
        return adapters;
    }

    @Override
    @NonNull
    public Map<String, InformerResponseAdapter> getInformerAdapters() {
        return adapters;
    }

    @Override
    @NonNull
    public Map<String, InformerResponseAdapter> getSupplementAdapters() {
        // Returns a newly built default map on each call, unlike getInformerAdapters, which
        // returns the map given to the constructor.
        return createDefaultAdapters();
    }

    @Nullable
    @Override
    public Object fromJson(@NonNull final InputStream inputStream
    ) throws IOException, JsonException {
        final JsonReader jsonReader = JsonHelper.fromStream(inputStream);
        JsonHelper.startWithBeginObject(jsonReader);

        // Values stay null when their key is absent, and they are passed as null to
        // MainInformersResponse.create.
        List<InformerResponse> informers = null;
        Integer regionId = null;
        String cityTitle = null;
        String districtTitle = null;
        while (jsonReader.hasNext()) {
            final JsonToken peek = jsonReader.peek();
            // Stops at the root's closing brace without consuming it; the reader is not closed
            // here.
            if (peek == JsonToken.END_OBJECT) {
                break;
            }
            final String name = jsonReader.nextName();
            switch (name) {
                case "block":
                    informers = new ArrayList<>();
                    jsonReader.beginArray();
                    // The name list is read in full before any object, because the objects follow
                    // it inside the same outer array.
                    final List<String> blockInformers = readStringArray(jsonReader);
                    for (String informer : blockInformers) {
                        // Needs one object per listed name. If there are more names than objects,
                        // beginObject meets the end of the array and throws IllegalStateException.
                        jsonReader.beginObject();

                        // For a block [["weather","foo"],{..},{..}], the weather adapter reads the
                        // first object, while "foo" has no adapter, so its object is skipped whole
                        // and adds nothing.
                        final InformerResponseAdapter informerAdapter = adapters.get(informer);
                        final InformerResponse informerResponse;
                        if (informerAdapter != null) {
                            informerResponse = informerAdapter.readResponse(jsonReader);
                        } else {
                            informerResponse = null;
                        }

                        // skip unknown name:value pairs or something made from them
                        JsonHelper.skipUntilEndObject(jsonReader);
                        // Consumed only after skipUntilEndObject has discarded any fields the
                        // informer adapter left unread, so the reader is back at the array level.
                        jsonReader.endObject();

                        if (informerResponse != null) {
                            informers.add(informerResponse);
                        }
                    }
                    // skip unknown items or something made from them
                    JsonHelper.skipUntilEndArray(jsonReader);
                    // Extra objects beyond the listed names were skipped just above, so this
                    // closes the outer block array.
                    jsonReader.endArray();
                    break;

                case "geo":
                    // Read with nextInt, so a string holding digits, such as "42", is also
                    // accepted.
                    regionId = jsonReader.nextInt();
                    break;

                case "city":
                    cityTitle = jsonReader.nextString();
                    break;

                case "district":
                    districtTitle = JsonHelper.readStringOrNull(jsonReader);
                    break;

                default:
                    jsonReader.skipValue();
            }

        }
        // A second "block" key would replace the informers list from the first one.
        return MainInformersResponse.create(informers, regionId, cityTitle, districtTitle);
    }

    @Override
    public void toJson(@NonNull final Object object,
                       @NonNull final OutputStream outputStream
    ) throws IOException, JsonException {
        final MainInformersResponse response = (MainInformersResponse) object;
        final JsonWriter jsonWriter = JsonHelper.fromStream(outputStream);
        jsonWriter.beginObject();
        jsonWriter.name("block");
        jsonWriter.beginArray();
        // The second beginArray opens the inner name list, which fromJson expects as the first
        // element of the block.
        jsonWriter.beginArray();
        // Only informers present in the response are named, and entries whose adapter finds no
        // informer are left out of both loops.
        for (Map.Entry<String, InformerResponseAdapter> entry : adapters.entrySet()) {
            if (response.getInformer(entry.getValue().getInformerId()) != null) {
                jsonWriter.value(entry.getKey());
            }
        }
        jsonWriter.endArray();
        // Same map and same iteration order as the name loop, so the Nth object matches the Nth
        // name.
        for (Map.Entry<String, InformerResponseAdapter> entry : adapters.entrySet()) {
            final InformerResponse informer = (InformerResponse) response.getInformer(entry.getValue().getInformerId());
            if (informer != null) {
                adapters.get(entry.getKey()).writeResponse(jsonWriter, informer);
            }
        }
        jsonWriter.endArray();
        // Without a region, "geo", "city" and "district" are omitted, and fromJson then passes
        // nulls to create.
        final Region region = response.getRegion();
        if (region != null) {
            jsonWriter.name("geo").value(region.getId());
            jsonWriter.name("city").value(region.getTitle());
            jsonWriter.name("district").value(region.getSubtitle());
        }
        jsonWriter.endObject();
        // Closing the JsonWriter also closes the underlying OutputStreamWriter and the caller's
        // stream.
        jsonWriter.close();
    }

    @Nullable
    @Override
    public String toJson(@NonNull final Object o) throws IOException, JsonException {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getVersion() {
        return 2;
    }
}
