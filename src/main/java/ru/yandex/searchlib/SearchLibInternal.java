/*
 * Gives other library code the informers updater of the current instance, casting that instance to
 * the standalone implementation.
 */
package ru.yandex.searchlib;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.informers.InformersUpdater;

public class SearchLibInternal extends SearchLibInternalCommon {

    @NonNull
    public static InformersUpdater getInformersUpdater() {
        return ((SearchLibImpl) SearchLibCommon.getInstance()).getInformersUpdater();
    }

}
