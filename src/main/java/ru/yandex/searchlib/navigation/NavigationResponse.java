/*
 * Holds data from the navigation backend: the query, an optional fallback URL, packages to look
 * for, and groups of app titles to match against activity labels. All fields are final. empty()
 * returns one shared instance with an empty query and no data, which the parser returns when the
 * JSON yields null. The provider finds no action for that instance.
 */
package ru.yandex.searchlib.navigation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.searchlib.network.Response;

public class NavigationResponse implements Response {

    /**
     * All its optional fields are null, so DefaultNavigationActionProvider returns null for it.
     */
    private static final NavigationResponse EMPTY = new NavigationResponse("", null, null, null);

    @NonNull
    private final String query;
    @Nullable
    private final String fallbackUrl;
    @Nullable
    private final List<Package> packages;
    @Nullable
    private final List<GeneralTitlesGroup> titlesGroups;

    public NavigationResponse(@NonNull String query, @Nullable String fallbackUrl, @Nullable List<Package> packages, @Nullable final List<GeneralTitlesGroup> titlesGroups) {
        this.query = query;
        this.fallbackUrl = fallbackUrl;
        this.packages = packages;
        this.titlesGroups = titlesGroups;
    }

    static NavigationResponse empty() {
        return EMPTY;
    }

    @NonNull
    public String getQuery() {
        return query;
    }

    @Nullable
    public String getFallbackUrl() {
        return fallbackUrl;
    }

    @Nullable
    public List<Package> getPackages() {
        return packages;
    }

    @Nullable
    public List<GeneralTitlesGroup> getTitlesGroups() {
        return titlesGroups;
    }

    public static class Package {
        @NonNull
        private final String name;
        @NonNull
        private final String extra;

        public Package(@NonNull String name, @NonNull String extra) {
            this.name = name;
            this.extra = extra;
        }

        @NonNull
        public String getName() {
            return name;
        }
    }

    /**
     * Group of app titles used for label matching in DefaultNavigationActionProvider.
     */
    public static class GeneralTitlesGroup {

        @NonNull
        private final String title;

        @NonNull
        private final List<String> titles;

        /**
         * Titles are lowercased with the default locale, and empty entries are dropped. For
         * example, ["Maps", "", "MAPS App"] is stored as ["maps", "maps app"].
         */
        public GeneralTitlesGroup(@NonNull final String title, @NonNull final List<String> titles) {
            this.title = title.toLowerCase();
            // The list is copied, so later changes to the caller's list do not reach this group.
            this.titles = new ArrayList<>(titles.size());
            for (final String t : titles) {
                if (!TextUtils.isEmpty(t)) {
                    this.titles.add(t.toLowerCase());
                }
            }
        }

        @NonNull
        public List<String> getTitles() {
            return titles;
        }
    }
}
