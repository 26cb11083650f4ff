/*
 * Field setters for TrainsWebViewFragment: one stores the web view controller, the other the view
 * model factory. Each writes the field directly, so both fields must be reachable from this
 * package.
 */
package ru.yandex.rasp.feature.verticals.trains.webview.fragment;

import ru.yandex.rasp.feature.verticals.trains.webview.controller.TrainsWebViewController;

public abstract class TrainsWebViewFragment_MembersInjector {
    public static void injectWebViewController(TrainsWebViewFragment instance, TrainsWebViewController trainsWebViewController) {
        instance.trainsWebViewController = trainsWebViewController;
    }

    public static void injectViewModelFactory(TrainsWebViewFragment instance, TrainsWebViewFragmentViewModel.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
