/*
 * Sets the activity's viewModelFactory field by direct assignment, so that field must be visible
 * from this package.
 */
package ru.yandex.rasp.feature.verticals.trains.webview.activity;

public abstract class TrainsWebViewActivity_MembersInjector {
    public static void injectViewModelFactory(TrainsWebViewActivity instance, TrainsWebViewActivityViewModel.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
