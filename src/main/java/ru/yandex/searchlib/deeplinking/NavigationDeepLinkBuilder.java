/*
 * Builds an intent whose data URI describes a navigation action of the search library: launching
 * an app component, or opening a URL, each tied to the query that led to it. The URI carries the
 * action, the query and the target, while the launch intent, candidate packages and general flag
 * travel as intent extras. The base intent comes from BaseDeepLinkBuilder.createBaseIntent, and
 * the stored URI builder is built again on each buildIntent call.
 */
package ru.yandex.searchlib.deeplinking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;

public class NavigationDeepLinkBuilder extends BaseDeepLinkBuilder {
    @NonNull
    private final Uri.Builder uriBuilder;

    @Nullable
    private final Intent launchIntent;

    @Nullable
    private final Collection<String> packages;

    private final boolean general;

    private NavigationDeepLinkBuilder(@NonNull final Uri.Builder uriBuilder,
                                      @Nullable final Intent launchIntent,
                                      @Nullable final Collection<String> packages,
                                      boolean general) {
        this.uriBuilder = uriBuilder;
        this.launchIntent = launchIntent;
        this.packages = packages;
        this.general = general;
    }

    @NonNull
    private static Uri.Builder createUriBuilder(@NonNull final String action,
                                                @NonNull final String query) {
        // Produces scheme searchlib, authority navigation, the action as the path and the query
        // parameter; the factories then append their own target parameter after it.
        return new Uri.Builder()
                .scheme("searchlib")
                .authority("navigation")
                .path(action)
                .appendQueryParameter("query", query);
    }

    @NonNull
    public static NavigationDeepLinkBuilder forLaunch(@NonNull final String query,
                                                      @NonNull final Intent launchIntent,
                                                      @NonNull final Collection<String> packages,
                                                      final boolean general) {
        // launchIntent must carry an explicit component: its string form goes into the URI, and a
        // null component throws NullPointerException here.
        final Uri.Builder uriBuilder = createUriBuilder("launch", query)
                .appendQueryParameter("component", launchIntent.getComponent().toString());
        return new NavigationDeepLinkBuilder(uriBuilder, launchIntent, packages, general);
    }

    @NonNull
    public static NavigationDeepLinkBuilder forUrl(@NonNull final String query,
                                                   @NonNull final Uri url) {
        final Uri.Builder uriBuilder = createUriBuilder("url", query)
                .appendQueryParameter("url", url.toString());

        // A URL link has no launch intent or packages, and general is always false.
        return new NavigationDeepLinkBuilder(uriBuilder, null, null, false);
    }

    @Override
    @NonNull
    public Intent buildIntent(@NonNull Context context) {
        final Intent intent = createBaseIntent(context).setData(uriBuilder.build());

        if (launchIntent != null) {
            intent.putExtra("launch_intent", launchIntent);
        }

        // packages is sent as a String array only when non-empty, while general is always written,
        // so the receiver always finds a general value.
        if (packages != null && !packages.isEmpty()) {
            intent.putExtra("packages", packages.toArray(new String[packages.size()]));
        }

        intent.putExtra("general", general);

        return intent;
    }
}
