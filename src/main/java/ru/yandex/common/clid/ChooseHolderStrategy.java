/*
 * Contract for choosing which application holds an entry point type for a package; the answer may
 * be null.
 */
package ru.yandex.common.clid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ChooseHolderStrategy {

    @Nullable
    String choose(@Nullable String requestedApplication, @NonNull String myPackage,
                  @NonNull String packageName, @NonNull String type, @NonNull ClidManager clidManager);
}
