/*
 * History DTO holding the title and url shared by search items. ApplicationSearchItemJson extends
 * it with application fields.
 */
package ru.yandex.searchlib.json.jackson.dto.history;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SearchItemJson {

    @JsonProperty("title")
    public @Nullable String Title;

    @JsonProperty("url")
    public @Nullable String Url;

    /**
     * Lets Jackson create the object before it sets the fields.
     */
    public SearchItemJson() {
    }

    public SearchItemJson(
            @Nullable String title,
            @Nullable String url) {

        Title = title;
        Url = url;
    }
}
