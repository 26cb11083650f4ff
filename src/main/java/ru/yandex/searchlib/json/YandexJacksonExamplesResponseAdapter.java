/*
 * Converts between the examples DTO and ExamplesResponse, a list of example strings, with the
 * shared JacksonAdapterInternal doing the actual parsing and writing.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.yandex.searchlib.examples.ExamplesResponse;
import ru.yandex.searchlib.json.jackson.dto.ExamplesResponseJson;

class YandexJacksonExamplesResponseAdapter implements JsonAdapter<ExamplesResponse> {

    @Nullable
    @Override
    public ExamplesResponse fromJson(@NonNull InputStream inputStream) throws IOException, JsonException {
        ExamplesResponseJson responseJson = JacksonAdapterInternal.get().parse(inputStream, ExamplesResponseJson.class);
        // A missing body or Examples list counts as malformed and throws JsonException, whereas an
        // empty list is a valid, empty response.
        if (responseJson == null || responseJson.Examples == null) {
            throw new JsonException();
        }
        if (responseJson.Examples.isEmpty()) {
            return new ExamplesResponse(Collections.<String>emptyList());
        }
        List<String> examples = new ArrayList<>(responseJson.Examples.size());
        for (ExamplesResponseJson.ExampleItemJson exampleItemJson : responseJson.Examples) {
            // Entries with null or empty Text are dropped: items with Text "a" and Text null yield
            // ["a"].
            if (exampleItemJson.Text != null && exampleItemJson.Text.length() > 0) {
                examples.add(exampleItemJson.Text);
            }
        }
        return new ExamplesResponse(examples);
    }

    /**
     * Only the stream overload writes; this one throws UnsupportedOperationException.
     */
    @Nullable
    @Override
    public String toJson(@NonNull ExamplesResponse object) throws IOException, JsonException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void toJson(@NonNull ExamplesResponse object,
                       @NonNull OutputStream outputStream) throws IOException, JsonException {
        // Wraps each example string in an item DTO in order, so fromJson reads the same list back.
        final ExamplesResponseJson responseJson;
        List<ExamplesResponseJson.ExampleItemJson> examples =
                new ArrayList<>(object.getExamples().size());
        for (String example : object.getExamples()) {
            examples.add(new ExamplesResponseJson.ExampleItemJson(example));
        }
        responseJson = new ExamplesResponseJson(examples);
        JacksonAdapterInternal.get().write(outputStream, responseJson);
    }
}
