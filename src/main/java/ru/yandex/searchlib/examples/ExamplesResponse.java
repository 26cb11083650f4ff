/*
 * Holds the list of example strings exactly as given; getExamples returns that same list, not a
 * copy.
 */
package ru.yandex.searchlib.examples;

import androidx.annotation.NonNull;

import java.util.List;

import ru.yandex.searchlib.network.Response;

public class ExamplesResponse implements Response {
    @NonNull
    private final List<String> examples;

    public ExamplesResponse(@NonNull List<String> examples) {
        this.examples = examples;
    }

    @NonNull
    public List<String> getExamples() {
        return examples;
    }
}
