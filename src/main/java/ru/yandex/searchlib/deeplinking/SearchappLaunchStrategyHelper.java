/*
 * Adds to a caller's `LaunchStrategy` one step that opens a URI with the given entry point and
 * auto-start package, wrapped in `PreferMyPackageStrategyStep`.
 */
package ru.yandex.searchlib.deeplinking;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.common.clid.AppEntryPoint;

public class SearchappLaunchStrategyHelper {

    public static void launchUri(@NonNull final LaunchStrategy launchStrategy,
                                 @NonNull final Uri uri,
                                 @NonNull final AppEntryPoint entryPoint,
                                 @Nullable final String autoStartPackage) {
        // Only adds the step; the caller still has to launch the strategy.
        launchStrategy.addStep(
                new LaunchStrategies.PreferMyPackageStrategyStep(
                        new LaunchStrategies.OpenSearchappUriStrategyStep(uri, entryPoint, autoStartPackage)));
    }

}
