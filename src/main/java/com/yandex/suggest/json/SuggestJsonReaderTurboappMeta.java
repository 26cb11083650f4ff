/*
 * Adds the "app_id" field to the navigation meta parsing and swaps in TurboAppSuggestMeta.Builder
 * through createBuilder, so readField can cast the builder it receives. All other names fall
 * through to SuggestJsonReaderNavMeta.readField. getInstance2 returns this class's singleton,
 * while the inherited getInstance still returns the navigation reader.
 */
package com.yandex.suggest.json;

import android.util.JsonReader;

import androidx.annotation.NonNull;

import com.yandex.suggest.model.nav.NavigationSuggestMeta;
import com.yandex.suggest.model.nav.TurboAppSuggestMeta;

import java.io.IOException;

class SuggestJsonReaderTurboappMeta extends SuggestJsonReaderNavMeta {

    private static final SuggestJsonReaderTurboappMeta INSTANCE2 = new SuggestJsonReaderTurboappMeta();

    @NonNull
    public static SuggestJsonReaderTurboappMeta getInstance2() {
        return INSTANCE2;
    }

    protected SuggestJsonReaderTurboappMeta() {
        // пустой конструктор
    }

    @Override
    protected void readField(@NonNull JsonReader reader, @NonNull NavigationSuggestMeta.Builder builder, @NonNull String name) throws IOException {
        // The cast holds only for builders made by this class's createBuilder. A plain navigation
        // builder would throw ClassCastException.
        final TurboAppSuggestMeta.Builder turboAppbuilder = (TurboAppSuggestMeta.Builder) builder;
        switch (name) {
            case "app_id":
                // nextLong throws NumberFormatException when the value cannot be represented as a
                // long.
                turboAppbuilder.setAppId(reader.nextLong());
                break;
            default:
                super.readField(reader, builder, name);
        }
    }

    @NonNull
    @Override
    protected TurboAppSuggestMeta.Builder createBuilder() {
        return new TurboAppSuggestMeta.Builder();
    }
}
