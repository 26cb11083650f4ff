/*
 * Handles a link only when its show_bar query flag is true. It then asks the InstallManager to
 * install the bar at once and to schedule the delayed bar and widget install.
 */
package ru.yandex.searchlib.deeplinking;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.InstallManager;
import ru.yandex.searchlib.util.Uris;

public final class CommonSearchlibDeepLinkHandler implements DeepLinkHandler {

    @NonNull
    private final InstallManager installManager;

    public CommonSearchlibDeepLinkHandler(@NonNull final InstallManager installManager) {
        this.installManager = installManager;
    }

    @Override
    public boolean handle(@NonNull final Context context, @NonNull final Uri uri,
                          @Nullable final Bundle bundle) {
        // A missing or false show_bar gives false and triggers no install.
        boolean shouldShowBar = Uris.getBooleanQueryParamOrDefault(uri, "show_bar", false);
        if (shouldShowBar) {
            installManager.installBar(true, -1);
            installManager.installBarAndWidgetDelayed();
        }
        return shouldShowBar;
    }

}
