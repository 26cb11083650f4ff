/*
 * Base reader for a suggest meta JSON object. read opens the object, feeds every field to
 * readField against a builder from createBuilder, closes the object and returns the built meta.
 * Subclasses add their own keys in readField and pass the rest to this version, which handles img,
 * type and mark and skips any other value so the reader stays in step.
 */
package com.yandex.suggest.json;

import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.model.base.BaseSuggestMeta;
import com.yandex.suggest.utils.Log;

import java.io.IOException;

abstract class SuggestJsonReaderBaseMeta<M extends BaseSuggestMeta, T extends BaseSuggestMeta.Builder<M>> {

    protected SuggestJsonReaderBaseMeta() {
    }

    /**
     * Overrides must call this method for keys they do not handle; every branch must consume
     * exactly one value.
     */
    @CallSuper
    protected void readField(@NonNull JsonReader jr, @NonNull T builder, @NonNull String fieldName) throws IOException {
        switch (fieldName) {
            case "img":
                builder.setNetworkImage(SuggestJsonReaderMetaNetworkImage.read(jr));
                break;
            case "type":
                builder.setType(jr.nextString());
                break;
            case "mark":
                builder.setMarks(SuggestJsonReaderMetaMarks.readMarks(jr));
                break;
            default:
                Log.debug("[SSDK:ReaderBaseMeta]", "Value for key (%s) was skipped", fieldName);
                jr.skipValue();
                break;
        }
    }

    @NonNull
    protected abstract T createBuilder();

    @Nullable
    public M read(@NonNull JsonReader jr) throws IOException {
        // Nothing is consumed when there is no next value or it is not an object, such as a null
        // or string meta.
        if (!jr.hasNext() || jr.peek() != JsonToken.BEGIN_OBJECT) {
            return null;
        }

        jr.beginObject();
        final T builder = createBuilder();
        // The loop stops at the first token that is not a field name, which endObject then expects
        // to be the object's end.
        while (jr.hasNext() && jr.peek() == JsonToken.NAME) {
            String fieldName = jr.nextName();
            readField(jr, builder, fieldName);
        }
        jr.endObject();

        return builder.build();
    }
}
