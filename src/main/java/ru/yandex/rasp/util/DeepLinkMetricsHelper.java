/*
 * Reports a shortcut click to analytics with the link's URL when the deep link's "source"
 * parameter is "shortcut"; any other source, or none, is ignored.
 */
package ru.yandex.rasp.util;

import java.util.HashMap;

public class DeepLinkMetricsHelper {

    public void trackDeepLink(String url, HashMap<String, String> urlParams) {
        String urlFrom = urlParams.get("source");
        if (urlFrom == null) {
            return;
        }

        if ("shortcut".equals(urlFrom)) {
            AnalyticsUtil.ShortcutsEvents.reportClicked(url);
        }
    }

}
