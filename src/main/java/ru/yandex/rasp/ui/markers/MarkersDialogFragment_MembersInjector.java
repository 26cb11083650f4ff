/*
 * Assigns an ExternalDeepLinkHelper straight to a MarkersDialogFragment field for Dagger member
 * injection.
 */
package ru.yandex.rasp.ui.markers;

import ru.yandex.rasp.util.ExternalDeepLinkHelper;

public abstract class MarkersDialogFragment_MembersInjector {

    public static void injectExternalDeepLinkHelper(MarkersDialogFragment instance,
            ExternalDeepLinkHelper externalDeepLinkHelper) {
        instance.externalDeepLinkHelper = externalDeepLinkHelper;
    }
}
