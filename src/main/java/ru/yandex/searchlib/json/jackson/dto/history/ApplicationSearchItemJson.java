/*
 * History DTO for an application search item, adding packageName, activityName and appLabel to the
 * title and url of SearchItemJson.
 */
package ru.yandex.searchlib.json.jackson.dto.history;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApplicationSearchItemJson extends SearchItemJson {

    @JsonProperty("packageName")
    public @Nullable String PackageName;

    @JsonProperty("activityName")
    public @Nullable String ActivityName;

    @JsonProperty("appLabel")
    public @Nullable String AppLabel;

    /**
     * Lets Jackson create the object before it sets the fields.
     */
    public ApplicationSearchItemJson() {
    }

    /**
     * Title and url go to the SearchItemJson constructor; the other three are set here.
     */
    public ApplicationSearchItemJson(
            @Nullable String title,
            @Nullable String url,
            @Nullable String packageName,
            @Nullable String activityName,
            @Nullable String appLabel) {

        super(title, url);
        PackageName = packageName;
        ActivityName = activityName;
        AppLabel = appLabel;
    }
}
