/*
 * Declares the three hooks that append launch steps for the stocks, weather and traffic informers
 * to a given LaunchStrategy. Each takes the informer's URL, which may be null, plus the entry
 * point and an optional stat value. Each works by changing the strategy passed in rather than
 * returning a new one.
 */
package ru.yandex.searchlib.deeplinking;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.common.clid.AppEntryPoint;

public interface MainInformersLaunchStrategyBuilder {
    /**
     * key selects which rate the stocks steps target.
     */
    void addStocksSteps(@NonNull Context context,
                        @NonNull LaunchStrategy launchStrategy,
                        @Nullable String key,
                        @Nullable String url,
                        @NonNull AppEntryPoint entryPoint,
                        @Nullable String stat);

    void addWeatherSteps(@NonNull Context context,
                         @NonNull LaunchStrategy launchStrategy,
                         @Nullable String url,
                         @Nullable String rateFeelsLike,
                         @NonNull AppEntryPoint entryPoint,
                         @Nullable String stat);

    void addTrafficSteps(@NonNull Context context,
                         @NonNull LaunchStrategy launchStrategy,
                         @Nullable String url,
                         @NonNull AppEntryPoint entryPoint,
                         @Nullable String stat);
}
