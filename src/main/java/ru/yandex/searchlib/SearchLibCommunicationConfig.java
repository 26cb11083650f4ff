package ru.yandex.searchlib;

import androidx.annotation.NonNull;

/**
 * When none is set, the configuration builder falls back to InternalSearchLibCommunicationConfig.
 */
public interface SearchLibCommunicationConfig {

    boolean isCommunicationEnabled();

    @NonNull
    String getCommunicationName();

    /**
     * Action that the clid services of the apps sharing clids answer to.
     */
    @NonNull
    String getClidServiceAction();

    /**
     * Whether apps that only answer the CLIDABLE broadcast count as clid providers.
     */
    boolean isClidableAppsEnabled();

}
