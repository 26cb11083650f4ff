/*
 * Maps numeric search and suggest type codes to event names, and reports suggest and fact events
 * through MetricaLogger's reportEvent and newParams. Unknown codes are logged as exceptions and
 * fall back to a default name rather than failing.
 */
package ru.yandex.searchlib.stat;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.SearchLibInternalCommon;

public class StandaloneMetricaLogger extends MetricaLogger {

    /**
     * Only codes 0 and 7 are recognised; any other code, for example 3, is reported through
     * logException and named "history".
     */
    @NonNull
    public static String getSearchTypeName(final int requestType) {
        switch (requestType) {
            case 0:
                return "example";
            case 7:
                return "suggest_trend";
            default:
                SearchLibInternalCommon.logException(new IllegalArgumentException("Couldn't perform search with this type=" + requestType));
                return "history";
        }
    }

    @NonNull
    private String getSuggestTypeName(final int suggestType) {
        String searchType;
        // Codes 0, 1, 6 and 7 have their own names; any other code is logged and named "suggest",
        // the same name as code 1.
        switch (suggestType) {
            case 0:
                searchType = "example";
                break;
            case 1:
                searchType = "suggest";
                break;
            case 6:
                searchType = "application";
                break;
            case 7:
                searchType = "trend";
                break;
            default:
                SearchLibInternalCommon.logException(new IllegalArgumentException("Unknown suggest type=" + suggestType));
                searchType = "suggest";
                break;
        }
        return searchType;
    }

    public void logSuggestClicked(final int suggestType, final boolean isFromShortcut) {
        // newParams is given the number of parameters added: two here. isFromShortcut is sent
        // under the key from_history.
        reportEvent("searchlib_suggest_clicked", newParams(2)
            .put("type", getSuggestTypeName(suggestType))
            .put("from_history", isFromShortcut));
    }

    public void logFactClicked(final boolean isOpenSite) {
        reportEvent("searchlib_fact_clicked", newParams(1)
                .put("is_navigation", isOpenSite));
    }

    /**
     * No parameters are attached to this event, matching newParams(0).
     */
    public void logSuggestShown() {
        reportEvent("searchlib_suggest_shown", newParams(0));
    }
}
