package ru.yandex.searchlib.speechengine;

import androidx.annotation.Nullable;

/**
 * The ids a speech adapter may send to its recognition backend.
 */
public interface IdsSource {

    @Nullable
    String getUuid();

    @Nullable
    String getDeviceId();
}
