/*
 * Converts the rates informer between JSON and RatesInformerResponse, reporting informer id
 * "currency" and JSON key "stocks". readResponse walks the response object for "ttl", "ttv" and
 * "data". Within data it takes rows only from the first element of the "groups" array, parsing
 * each row with readRatesItem. writeResponse produces the same shape with exactly one group, so
 * written output reads back to the same item list. Missing groups or rows end as an empty list,
 * never null.
 */
package ru.yandex.searchlib.json;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.yandex.searchlib.informers.InformerResponse;
import ru.yandex.searchlib.informers.main.RatesInformerResponse;

class RatesInformerResponseAdapter extends BaseInformerResponseAdapter {

    @NonNull
    @Override
    public String getInformerId() {
        return "currency";
    }

    @NonNull
    @Override
    public String getJsonKey() {
        return "stocks";
    }

    /**
     * Reads a JSON array of row objects into a new list, keeping their order. An empty array gives
     * an empty list, and the closing bracket is consumed before returning.
     */
    @NonNull
    private static List<RatesInformerResponse.RatesItem> readRatesItems(
            @NonNull final JsonReader reader) throws IOException, JsonException {
        final List<RatesInformerResponse.RatesItem> result = new ArrayList<>();

        reader.beginArray();
        while (reader.peek() != JsonToken.END_ARRAY) {
            result.add(readRatesItem(reader));
        }
        reader.endArray();

        return result;
    }

    /**
     * Turns a null list into the shared immutable empty list, so callers must not add to the
     * result.
     */
    @NonNull
    private static List<RatesInformerResponse.RatesItem> orEmptyList(@Nullable final List<RatesInformerResponse.RatesItem> value) {
        return value != null ? value : Collections.<RatesInformerResponse.RatesItem>emptyList();
    }

    /**
     * Reads one row object. Keys that are absent leave their field null, and unknown keys are
     * skipped, so extra fields in the input do not break parsing.
     */
    @NonNull
    private static RatesInformerResponse.RatesItem readRatesItem(
            @NonNull final JsonReader reader) throws IOException, JsonException {
        String currency = null;
        Float value = null;
        String trend = null;
        String format = null;
        String link = null;

        reader.beginObject();
        while (reader.peek() != JsonToken.END_OBJECT) {
            final String name = reader.nextName();
            switch (name) {
                case "t":
                    currency = JsonHelper.readStringOrNull(reader);
                    break;
                case "trend":
                    trend = JsonHelper.readStringOrNull(reader);
                    break;
                // Example: "74,5" becomes "74.5" and then 74.5f. A string that is still not a
                // number throws NumberFormatException, which is unchecked and goes up to the
                // caller.
                case "v1":
                    // the value may use ',' as decimal separator
                    value = Float.valueOf(reader.nextString().replace(',', '.'));
                    break;
                case "format":
                    format = JsonHelper.readStringOrNull(reader);
                    break;
                case "url":
                    link = JsonHelper.readStringOrNull(reader);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        return new RatesInformerResponse.RatesItem(currency, value, trend, format, link);
    }

    /**
     * The reader must already be positioned inside the response object. The loop runs until that
     * object's END_OBJECT and leaves both it and the opening brace to the caller. ttl and ttv stay
     * Long.MAX_VALUE when their keys are absent; otherwise they pass through secondsToMillis.
     */
    @Nullable
    @Override
    public InformerResponse readResponse(
            @NonNull final JsonReader reader) throws IOException, JsonException {

        long ttl = Long.MAX_VALUE;
        long ttv = Long.MAX_VALUE;
        List<RatesInformerResponse.RatesItem> ratesItems = null;

        while (reader.peek() != JsonToken.END_OBJECT) {
            final String name = reader.nextName();
            switch (name) {
                case "ttl":
                    ttl = secondsToMillis(reader.nextLong());
                    break;
                case "ttv":
                    ttv = secondsToMillis(reader.nextLong());
                    break;
                case "data":
                    reader.beginObject();
                    while (reader.peek() != JsonToken.END_OBJECT) {
                        final String dataName = reader.nextName();
                        switch (dataName) {
                            case "groups":
                                reader.beginArray();
                                // An empty groups array yields an empty item list. The branch
                                // below is then skipped, so endArray can close the array directly.
                                if (reader.peek() == JsonToken.END_ARRAY) {
                                    ratesItems = new ArrayList<>();
                                } else {
                                    // Only this first group object is read. Its rows come from the
                                    // "rows" key, and any other key is skipped.
                                    reader.beginObject();
                                    List<RatesInformerResponse.RatesItem> rawRows = null;
                                    while (reader.peek() != JsonToken.END_OBJECT) {
                                        final String subdataName = reader.nextName();
                                        switch (subdataName) {
                                            case "rows":
                                                rawRows = readRatesItems(reader);
                                                break;
                                            default:
                                                reader.skipValue();
                                                break;
                                        }
                                    }
                                    reader.endObject();

                                    // JsonHelper.skipUntilEndArray is called before endArray, so
                                    // any groups after the first contribute no rows.
                                    JsonHelper.skipUntilEndArray(reader);

                                    // A first group without a rows key gives an empty list rather
                                    // than null.
                                    ratesItems = orEmptyList(rawRows);
                                }
                                reader.endArray();
                                break;
                            default:
                                reader.skipValue();
                                break;
                        }
                    }
                    reader.endObject();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }

        // Example: {"ttl":60,"data":{"groups":[]}} gives no items, a ttl of secondsToMillis(60),
        // and a ttv still at Long.MAX_VALUE.
        return new RatesInformerResponse(orEmptyList(ratesItems), ttl, ttv);
    }

    /**
     * The value must be a RatesInformerResponse, or the cast throws ClassCastException. Unlike
     * readResponse, this method writes the enclosing braces itself. Common fields come from
     * writeCommonFields, and ttv comes from getEndTime via millisToSeconds.
     */
    @Override
    public void writeResponse(
            @NonNull final JsonWriter writer, @NonNull final InformerResponse value) throws IOException {
        final RatesInformerResponse ratesInformerResponse = (RatesInformerResponse) value;
        writer.beginObject();
        writeCommonFields(writer, ratesInformerResponse);
        writer.name("ttv").value(millisToSeconds(ratesInformerResponse.getEndTime()));
        writer.name("data");
        writer.beginObject();
        // All items go into a single group's rows, which matches the reader taking rows from the
        // first group only.
        writer.name("groups");
        writer.beginArray();
        writer.beginObject();
        final List<RatesInformerResponse.RatesItem> ratesItems = ratesInformerResponse.getItems();
        writer.name("rows");
        writer.beginArray();
        for (RatesInformerResponse.RatesItem item : ratesItems) {
            final JsonWriter jsonWriter = writer.beginObject()
                    .name("t").value(item.getCurrency())
                    .name("trend").value(item.getTrendForApi())
                    .name("url").value(item.getUrl())
                    .name("format").value(item.getFormat());
            // v1 is written only when present, as a number rather than the string form the reader
            // also accepts. A row without it reads back with a null value.
            final Float value1 = item.getValue();
            if (value1 != null) {
                jsonWriter.name("v1").value(value1);
            }
            jsonWriter.endObject();
        }
        writer.endArray();
        writer.endObject();
        writer.endArray();
        writer.endObject();
        writer.endObject();
    }

}
