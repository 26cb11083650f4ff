/*
 * Jackson DTO for a navigation response, holding the query, a url, a "soft" list of name and id
 * pairs, and a "general_soft" list of groups, each with its titles. Every field is nullable and
 * stays null when its key is absent.
 */
package ru.yandex.searchlib.json.jackson.dto;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class NavigationResponseJson {

    @JsonProperty("query")
    @Nullable
    public String Query;

    @JsonProperty("url")
    @Nullable
    public String Url;

    /**
     * Each entry holds only a name and an id, both strings.
     */
    @JsonProperty("soft")
    @Nullable
    public List<SoftJson> Soft;

    /**
     * Each group pairs a group string with a list of title strings.
     */
    @JsonProperty("general_soft")
    @Nullable
    public List<GeneralSoftGroupJson> GeneralSoftGroup;

    public static class SoftJson {
        
        @JsonProperty("name")
        @Nullable
        public String Name;

        @JsonProperty("id")
        @Nullable
        public String Id;
    }

    public static class GeneralSoftGroupJson {

        @JsonProperty("group")
        @Nullable
        public String Group;

        @JsonProperty("titles")
        @Nullable
        public List<String> Titles;
    }
}
