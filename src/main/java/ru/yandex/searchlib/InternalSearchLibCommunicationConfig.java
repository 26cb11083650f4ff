/*
 * Fixed communication configuration that turns on both communication and clidable apps. It returns
 * constant strings for the communication name and the clid service action.
 */
package ru.yandex.searchlib;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

@VisibleForTesting
public class InternalSearchLibCommunicationConfig implements SearchLibCommunicationConfig {

    @Override
    public boolean isCommunicationEnabled() {
        return true;
    }

    @Override
    @NonNull
    public String getCommunicationName() {
        return "ru.yandex.searchlib.CLIDABLE";
    }

    @Override
    @NonNull
    public String getClidServiceAction() {
        return "ru.yandex.common.clid.ClidService";
    }

    @Override
    public boolean isClidableAppsEnabled() {
        return true;
    }
}
