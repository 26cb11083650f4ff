/*
 * Jackson DTO for an examples response: a "suggestions" array whose objects each carry a "text"
 * string. The no-argument constructors let Jackson create instances while parsing, and the others
 * build instances in code.
 */
package ru.yandex.searchlib.json.jackson.dto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ExamplesResponseJson {

    /**
     * Null when the "suggestions" key is absent or null.
     */
    @JsonProperty("suggestions")
    public @Nullable List<ExampleItemJson> Examples;

    public ExamplesResponseJson() {
    }

    public ExamplesResponseJson(@NonNull List<ExampleItemJson> examples) {
        Examples = examples;
    }

    public static class ExampleItemJson {

        @JsonProperty("text")
        public @Nullable String Text;

        public ExampleItemJson() {
        }

        public ExampleItemJson(@NonNull String text) {
            Text = text;
        }
    }
}
