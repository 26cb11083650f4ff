package ru.yandex.searchlib;

import androidx.annotation.NonNull;

/**
 * When none is set, the configuration builder falls back to InternalSearchLibCommunicationConfig.
 */
public interface SearchLibCommunicationConfig {

    boolean isCommunicationEnabled();

    @NonNull
    String getCommunicationName();

}
