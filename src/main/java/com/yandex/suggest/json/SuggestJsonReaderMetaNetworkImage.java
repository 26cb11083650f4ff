/*
 * Reads one network image description from the JSON stream into a SuggestImageNetwork. read peeks
 * at the next token without consuming it: a JSON null or any non-object value is skipped and gives
 * null, and a warning is logged only for non-null values. For an object, JsonImageContainer
 * consumes the whole object field by field and starts from defaults, so any field may be absent
 * except url. read then copies the container into the image and builds a badge only when badge
 * text or badge color was present.
 */
package com.yandex.suggest.json;

import android.net.Uri;
import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.helpers.UrlHelper;
import com.yandex.suggest.image.SuggestImageNetwork;
import com.yandex.suggest.utils.Log;

import java.io.IOException;
import java.util.Objects;

final class SuggestJsonReaderMetaNetworkImage {
    private static final String LOG_TAG = "[SSDK:SuggestJsonReaderMetaNetworkImage]";

    /**
     * @see SuggestImageNetwork.Badge
     */
    @Nullable
    private static SuggestImageNetwork.Badge createBadge(@NonNull final JsonImageContainer container) {
        final String text = container.badge;
        final String backgroundColorHex = container.badgeColor;
        // A badge exists if at least one of its two parts is set, so a badge with only a color or
        // only text is kept. With neither field the image carries null instead of an empty badge.
        return (text != null || backgroundColorHex != null) ? new SuggestImageNetwork.Badge(text, backgroundColorHex) : null;
    }

    /**
     * Only peeks and never consumes, so the caller decides whether to skip the value. A JSON null
     * is an expected "no image" and returns false without logging.
     */
    private static boolean isBeginObject(@NonNull final JsonToken token) {
        if (token != JsonToken.BEGIN_OBJECT) {
            // The image object can be null in the response
            if (token != JsonToken.NULL) {
                Log.w(LOG_TAG, "SuggestImageNetwork is not JsonObject: %s", token);
            }
            return false;
        }
        return true;
    }

    @Nullable
    static SuggestImageNetwork read(@NonNull final JsonReader reader) throws IOException {
        if (!isBeginObject(reader.peek())) {
            // The rejected value still has to be consumed so the reader sits after it and the
            // enclosing parser can continue with the next value.
            reader.skipValue();
            return null;
        }

        final JsonImageContainer container = new JsonImageContainer(reader);

        // Throws NullPointerException when the object gave no url field, or when the url it gave
        // was converted to null, because url starts as null in the container.
        final Uri url = Objects.requireNonNull(container.url);
        final String color = container.color;
        final SuggestImageNetwork.Badge badge = createBadge(container);
        final int aspect = container.aspect;
        final int size = container.size;
        final int scaleType = container.scaleType;
        return new SuggestImageNetwork(url, color, badge, aspect, size, scaleType);
    }

    /**
     * Holds the values read from one image object. The initial values are the defaults for absent
     * fields: aspect 2 is square, size 2 is "m", and scaleType 0 means neither cover nor contain.
     */
    private static class JsonImageContainer {
        Uri url = null;
        String color = null;
        String badge = null;
        String badgeColor = null;
        int aspect = 2;
        int size = 2;
        int scaleType = 0;

        JsonImageContainer(@NonNull final JsonReader reader) throws IOException {
            reader.beginObject();
            // Stops at the end of the object, or at any token that is not a member name. endObject
            // below then requires END_OBJECT to be next.
            while (reader.hasNext() && reader.peek() == JsonToken.NAME) {
                final String name = reader.nextName();
                final JsonToken peek = reader.peek();
                switch (name) {
                    case "url":
                        this.url = UrlHelper.toWebUri(reader.nextString());
                        break;
                    case "color":
                        this.color = reader.nextString();
                        break;
                    case "badge":
                        this.badge = reader.nextString();
                        break;
                    case "badgeColor":
                        this.badgeColor = reader.nextString();
                        break;
                    case "aspect":
                        this.aspect = parseAspect(reader);
                        break;
                    case "size":
                        this.size = parseSize(reader);
                        break;
                    // Both flags share one field, so the one read last wins. For example,
                    // {"cover":true,"contain":false} gives 1 for cover and is then overwritten
                    // with 0 by contain.
                    case "contain":
                    case "cover":
                        this.scaleType = parseScaleType(reader, name);
                        break;
                    default:
                        // Unknown members must still be skipped, or their values would be read as
                        // the next member name.
                        Log.d(LOG_TAG, "Unknown field: %s", name);
                        reader.skipValue();
                }
            }
            reader.endObject();
        }

        // Maps an aspect name to its code; unknown values fall back to square (2)
        private int parseAspect(@NonNull JsonReader reader) throws IOException {
            final String value = reader.nextString();
            switch (value) {
                case "square":
                    return 2;
                case "landscape":
                    return 0;
                case "portrait":
                    return 1;
            }
            Log.w(LOG_TAG, "Wrong aspect value %s", value);
            return 2;
        }

        // Maps a size code (xs..xl) to 0..4; unknown codes fall back to m (2)
        private int parseSize(@NonNull JsonReader reader) throws IOException {
            final String value = reader.nextString();
            // Lowercased first, so "XL" and "xl" both give 4.
            switch (value.toLowerCase()) {
                case "xs":
                    return 0;
                case "s":
                    return 1;
                case "m":
                    return 2;
                case "l":
                    return 3;
                case "xl":
                    return 4;
            }
            Log.d(LOG_TAG, "Unknown size code: %s", value);
            return 2;
        }

        // A true "cover" flag gives 1, a true "contain" flag gives 2, otherwise 0
        private int parseScaleType(@NonNull final JsonReader reader, @NonNull final String key) throws IOException {
            int value = 0;
            // nextBoolean throws IllegalStateException when the flag is not a JSON boolean. A
            // false flag returns 0 and so clears a value set earlier.
            final boolean isEnabled = reader.nextBoolean();
            if (!isEnabled) {
                return value;
            }
            switch (key) {
                case "cover":
                    value = 1;
                    break;
                case "contain":
                    value = 2;
                    break;
                default:
                    Log.d(LOG_TAG, "Unknown ScaleType: %s", key);
            }
            return value;
        }
    }
}
