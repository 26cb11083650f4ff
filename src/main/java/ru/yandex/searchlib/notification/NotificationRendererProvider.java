/*
 * Picks the search bar notification renderer from the current bar style: "dark_rounded" and
 * "light_rounded" get the matching rounded renderer, and any other style falls back to the squared
 * renderer built with the bar version. createRenderer is a shortcut that passes the shared rounded
 * app icon provider.
 */
package ru.yandex.searchlib.notification;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.SearchLibInternalCommon;

public class NotificationRendererProvider {

    @NonNull
    public static NotificationRenderer<SearchBarViewModel> createRenderer(@NonNull String barVersion) {
        return createRendererForTheme(barVersion,
                RoundedMyAppIconProvider.getInstance());
    }

    @NonNull
    public static NotificationRenderer<SearchBarViewModel> createRendererForTheme(
                                    @NonNull String barVersion, @NonNull BaseRoundedAppIconProvider iconProvider) {
        final String barStyle = SearchLibInternalCommon.getBarSettings().getStyle();

        switch (barStyle) {
            case "dark_rounded":
                return RoundedNotificationRenderer.createDark();
            case "light_rounded":
                return RoundedNotificationRenderer.createLight();
            default:
                return new SquaredNotificationRenderer(barVersion);
        }
    }

}
