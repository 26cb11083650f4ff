/*
 * Callback reporting a single chosen track, with no platform attached.
 */
package ru.yandex.rasp.ui.ugc;

import androidx.annotation.NonNull;

import ru.yandex.rasp.data.model.Track;

public interface OnUgcTrackListener {

    void onTrackSelected(@NonNull Track track);
}
