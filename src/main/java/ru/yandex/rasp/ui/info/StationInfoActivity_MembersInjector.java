/*
 * Assigns the activity's two injected dependencies through static setters that write its
 * package-visible fields directly; both fields stay null until these run.
 */
package ru.yandex.rasp.ui.info;

import ru.yandex.rasp.util.ExternalDeepLinkHelper;

public abstract class StationInfoActivity_MembersInjector {
    public static void injectViewModelFactory(StationInfoActivity instance,
                                              StationInfoViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectDeepLinkHelper(StationInfoActivity instance,
            ExternalDeepLinkHelper deepLinkHelper) {
        instance.deepLinkHelper = deepLinkHelper;
    }
}
