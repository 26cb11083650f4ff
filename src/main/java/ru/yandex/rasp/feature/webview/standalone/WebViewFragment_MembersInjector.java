/*
 * Stores the given StandaloneWebViewController in the fragment's standaloneController field by
 * direct assignment.
 */
package ru.yandex.rasp.feature.webview.standalone;

public abstract class WebViewFragment_MembersInjector {
    public static void injectWebViewController(WebViewFragment instance, StandaloneWebViewController standaloneController) {
        instance.standaloneController = standaloneController;
    }
}
