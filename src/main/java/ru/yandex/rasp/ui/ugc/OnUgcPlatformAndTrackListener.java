/*
 * Callback reporting a chosen platform and, optionally, one of its tracks.
 */
package ru.yandex.rasp.ui.ugc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.rasp.data.model.Platform;
import ru.yandex.rasp.data.model.Track;

public interface OnUgcPlatformAndTrackListener {

    /**
     * A null track means the platform itself is the selection, not one of its tracks.
     */
    void onPlatformAndTrackSelected(@NonNull Platform platform, @Nullable Track track);
}
