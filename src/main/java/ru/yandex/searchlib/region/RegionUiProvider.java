package ru.yandex.searchlib.region;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Class handles Region Intent requests.
 */
public interface RegionUiProvider {

    /**
     * Check if this {@link RegionUiProvider} can handle given {@code intent}.
     */
    boolean canHandleIntent(@NonNull Intent intent);

    /**
     * Creates the Region Intent.
     */
    @NonNull
    Intent createRegionIntent(@NonNull Activity activity, boolean hideApplied,
                              @Nullable String clid);

    /**
     * Get Region from {@code intent}.
     */
    @Nullable
    Region getRegionFromIntent(@NonNull Intent intent);

    /**
     * May return null. HideApplied and clid have the same meaning as in createRegionIntent.
     */
    @Nullable
    String getRegionDescription(@NonNull Resources resources, boolean hideApplied,
                                @Nullable String clid);

    /**
     * Title for the region picker. It is never null.
     */
    @NonNull
    CharSequence getPickerTitle(@NonNull Resources resources);
}
