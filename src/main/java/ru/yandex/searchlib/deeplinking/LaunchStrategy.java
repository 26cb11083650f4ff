/*
 * Defines an ordered chain of steps tried on launch, a listener told which URL was launched, and
 * builder-style appending of steps.
 */
package ru.yandex.searchlib.deeplinking;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface LaunchStrategy {

    interface LaunchListener {
        void onLaunch(@NonNull String url);
    }

    interface Step {
        /**
         * Returns null when this step cannot handle the launch, which lets the next step try.
         */
        @Nullable
        String resolveUrl(@NonNull Context context);
    }

    boolean launch(@NonNull Context context);

    @NonNull
    List<Step> getSteps();

    @NonNull
    LaunchStrategy copyWithSteps(@NonNull List<Step> steps);

    /**
     * @param step to append to steps list.
     * @return builder instance.
     */
    @NonNull
    LaunchStrategy addStep(@NonNull Step step);
}
