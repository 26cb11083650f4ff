/*
 * Maps the instant suggest DTO into a SuggestResponse, one InstantSuggest per entry in the
 * original order; writing is unsupported.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.searchlib.json.jackson.dto.SuggestResponseJson;
import ru.yandex.searchlib.search.suggest.InstantSuggest;
import ru.yandex.searchlib.search.suggest.SuggestResponse;

class YandexJacksonSuggestResponseAdapter implements JsonAdapter<SuggestResponse> {

    @Nullable
    @Override
    public SuggestResponse fromJson(@NonNull InputStream inputStream) throws IOException, JsonException {
        SuggestResponseJson responseJson = JacksonAdapterInternal.get().parse(inputStream, SuggestResponseJson.class);
        // A missing body or Suggests list returns null instead of throwing, while an empty list
        // yields an empty SuggestResponse.
        if (responseJson != null && responseJson.Suggests != null) {
            List<InstantSuggest> suggests = new ArrayList<>();
            for (SuggestResponseJson.SuggestJson suggest : responseJson.Suggests) {
                // Query, Description and Fact are passed through unchecked, so null fields reach
                // InstantSuggest as null.
                suggests.add(new InstantSuggest(suggest.Query, suggest.Description, suggest.Fact));
            }
            return new SuggestResponse(suggests);
        } else {
            return null;
        }
    }

    /**
     * Both toJson overloads throw UnsupportedOperationException.
     */
    @Nullable
    @Override
    public String toJson(@NonNull SuggestResponse object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void toJson(@NonNull SuggestResponse object, @NonNull OutputStream outputStream) throws IOException, JsonException {
        throw new UnsupportedOperationException();
    }
}
