/*
 * Connects the suggest controller to the popup view. It receives the controller's suggest
 * callbacks and the view's user events, reports each action through SearchUiStat, and tells the
 * view what to show or open. Views attach and detach; while none is attached, view-facing steps
 * are skipped, and detaching resets the controller. A prefill query, when present, fills the
 * first-line suggest holder at attach time and is dropped on the first cursor change after attach.
 * queryState records whether the typed query is empty (0) or not (1) and is pushed to the view on
 * attach and on each change.
 */
package ru.yandex.searchlib.search;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.model.ApplicationSuggest;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.FactSuggest;
import com.yandex.suggest.model.NavigationSuggest;
import com.yandex.suggest.model.SuggestHelper;
import com.yandex.suggest.model.TextSuggest;
import com.yandex.suggest.model.WordSuggest;
import com.yandex.suggest.view.SuggestController;

import java.util.Map;

import ru.yandex.searchlib.search.suggest.FirstLineSuggestHolder;
import ru.yandex.searchlib.stat.ParamsBuilder;
import ru.yandex.searchlib.stat.SearchUiStat;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.TimeLogger;

class SearchPresenterImpl implements SuggestController.SuggestListener, SearchPresenter {
    @NonNull
    private final SuggestController suggestController;
    @NonNull
    private final SearchUiStat searchStat;
    @NonNull
    private final String searchPlace;
    @NonNull
    private final HistoryStorage historyStorage;
    @Nullable
    private PrefillQuery prefillQuery;
    @Nullable
    private final FirstLineSuggestHolder firstLineHolder;
    @Nullable
    private SearchView view;
    /**
     * 0 for an empty query and 1 for a non-empty one, the same values the view's setProgressState
     * expects.
     */
    private int queryState = 0;
    /**
     * Query of the last non-empty suggestion list. While it is empty or null, the next non-empty
     * list may be reported as shown.
     */
    @Nullable
    private String lastQuery = null;
    /**
     * Set at the end of attachView and cleared by detachView. onCursorMoved drops the prefill only
     * while it is true.
     */
    private boolean viewAttached = false;

    SearchPresenterImpl(@NonNull final SuggestController suggestController,
                        @NonNull final SearchUiStat searchStat, @NonNull final String searchPlace,
                        @NonNull final HistoryStorage historyStorage, @Nullable final PrefillQuery prefillQuery,
                        @Nullable final FirstLineSuggestHolder firstLineHolder) {
        this.suggestController = suggestController;
        // Registering here means suggest callbacks arrive from construction on, even before a view
        // attaches.
        this.suggestController.setListener(this);
        this.searchStat = searchStat;
        this.searchPlace = searchPlace;
        this.historyStorage = historyStorage;
        this.prefillQuery = prefillQuery;
        this.firstLineHolder = firstLineHolder;
    }

    @Override
    public void onSuggestSelectedLegacy(@NonNull final BaseSuggest suggest) {
        // Dispatches on the suggest type and the runtime class: 3 with TextSuggest, 6 with
        // ApplicationSuggest, 2 with FactSuggest and 1 with NavigationSuggest. When the object is
        // not the expected class, the method does nothing. Unknown types are only logged.
        switch (suggest.getSuggestType()) {
            case 3:
                if (suggest instanceof TextSuggest) {
                    final TextSuggest textSuggest = (TextSuggest) suggest;
                    final String actionKind;
                    String queryType = "full_text";
                    final String sourceType = textSuggest.getServerSrc();
                    ParamsBuilder additionalParams = null;

                    // Kinds are checked in priority order: trend, then personal, then a server
                    // source of Searchlibpersonaltrend or Searchlibtrend, else full_text. Example:
                    // a plain suggest from Searchlibtrend with prefill source "widget" reports
                    // external_trend with text=trend_widget.
                    if (SuggestHelper.isTrend(textSuggest)) {
                        actionKind = "trend";
                    } else if (SuggestHelper.isPersonal(textSuggest)) {
                        actionKind = "history";
                    } else if ("Searchlibpersonaltrend".equals(sourceType)
                            || "Searchlibtrend".equals(sourceType)) {
                        if (prefillQuery != null) {
                            final String textLabel = "trend_" + prefillQuery.source;
                            additionalParams = new ParamsBuilder(1).put("text", textLabel);
                        }
                        actionKind = "external_trend";
                    } else {
                        actionKind = "full_text";
                    }
                    // The click is reported even when no view is attached.
                    searchStat.reportSuggestClicked(searchPlace, actionKind, additionalParams);

                    if (view != null) {
                        switch (actionKind) {
                            case "trend":
                                queryType = "suggest_trend";
                                break;
                            case "history":
                                queryType = "history";
                                break;
                            case "external_trend":
                                if (prefillQuery != null) {
                                    final Map<String, String> textSuggestParams = textSuggest.getUrlRequiredParams();
                                    final Map<String, String> currentParams = prefillQuery.params;
                                    // Refills the map returned by getUrlRequiredParams with the
                                    // prefill's params. Nothing changes when either map is null or
                                    // there is no prefill.
                                    if (textSuggestParams != null && currentParams != null) {
                                        textSuggestParams.clear();
                                        textSuggestParams.putAll(currentParams);
                                    }
                                }
                                // The stat kind and the query type differ here: external_trend
                                // opens as trend, and trend opens as suggest_trend. Any other kind
                                // keeps full_text.
                                queryType = "trend";
                                break;
                            default:
                                break;
                        }
                        openSearchLink(
                                textSuggest.getText(),
                                queryType,
                                textSuggest.getUrlRequiredParams()
                        );
                    }
                } else {
                    break;
                }
                return;
            case 6:
                if (suggest instanceof ApplicationSuggest) {
                    final ApplicationSuggest appSuggest = (ApplicationSuggest) suggest;
                    searchStat.reportSuggestClicked(searchPlace, "application", null);
                    if (this.view != null) {
                        // Application suggestions make the view close the popup with an app deep
                        // link for their text.
                        this.view.setQuery(appSuggest.getText());
                    }
                } else {
                    break;
                }
                return;
            case 2:
                if (suggest instanceof FactSuggest) {
                    final FactSuggest factSuggest = (FactSuggest) suggest;
                    searchStat.reportSuggestClicked(searchPlace, "fact", null);
                    if (view != null) {
                        // Fact suggestions open a result page of type fact with their own URL
                        // params.
                        openSearchLink(
                                factSuggest.getText(),
                                "fact",
                                factSuggest.getUrlRequiredParams()
                        );
                    }
                } else {
                    break;
                }
                return;
            case 1:
                if (suggest instanceof NavigationSuggest) {
                    final NavigationSuggest navSuggest = (NavigationSuggest) suggest;
                    searchStat.reportSuggestClicked(searchPlace, "navigation", null);
                    if (this.view != null) {
                        // Navigation suggestions pass their URI, params and text to the view,
                        // which uses the text as the link's query.
                        this.view.openUrl(
                                navSuggest.getUri(),
                                navSuggest.getUrlRequiredParams(), navSuggest.getText()
                        );
                    }
                    return;
                }
                return;
            default:
                Log.warn(
                        "[SL:SearchPresenterImpl]",
                        "Not handled suggest usage of type: " + suggest.getSuggestType()
                );
                return;
        }
    }

    @Override
    public void onSuggestClicked(@Nullable final String query, final int selStart,
                  final int selEnd, @Nullable final BaseSuggest suggest) {
        if (view != null) {
            // A null query is shown as an empty string. Passing the length as both bounds puts the
            // cursor at the end.
            final String queryNonNull = query != null ? query : "";
            this.view.showSuggestionItem(queryNonNull, queryNonNull.length(), queryNonNull.length());
        }

        // Only word suggestions are reported on this click path.
        if (suggest instanceof WordSuggest) {
            searchStat.reportSuggestClicked(searchPlace, "word_text", null);
        }
    }

    @Override
    public void onSuggestsReceived(@Nullable final String query, @Nullable final SuggestsContainer suggestsContainer) {
        // Logs the time since the ShowSuggest timer was started in attachView or onCursorMoved.
        TimeLogger.logElapsedTime("ShowSuggest");
        if (view != null) {
            if (suggestsContainer != null && !suggestsContainer.isEmpty()) {
                // A non-empty query is only recorded when a non-empty list was seen before, or
                // when the first suggest's server source matches "Swyt" in any letter case. In
                // every other case the list is reported as shown. Example: lastQuery null, query
                // "abc", other source → event type "query"; query "" → type "zero".
                if (!TextUtils.isEmpty(query) && (!TextUtils.isEmpty(lastQuery) || "Swyt".equalsIgnoreCase(
                        suggestsContainer.getSuggest(0).getServerSrc()))) {
                    this.lastQuery = query;
                } else {
                    final String queryContext = (query == null ? 0 : query.length()) == 0 ? "zero" : "query";
                    this.searchStat.metricaLogger.sendEvent("searchlib_suggest_shown",
                            this.searchStat.createKindParams(this.searchPlace, 1).put("type", queryContext));
                    this.lastQuery = query;
                }
            }

            // Shows the divider only for a non-empty list. A null or empty container hides it and
            // leaves lastQuery unchanged.
            view.setLoading(suggestsContainer != null && !suggestsContainer.isEmpty());
        }
    }

    @Override
    public final void onQueryTyped(@NonNull final String query) {
        // Example: typing "a" into an empty field moves 0 to 1 and the view shows the clear
        // button. Further letters cause no call.
        final int newProgressState = query.isEmpty() ? 0 : 1;
        if (queryState != newProgressState) {
            queryState = newProgressState;
            if (null != view) {
                view.setProgressState(queryState);
            }
        }
    }

    @Override
    public final void onVoiceClick() {
        if (null != view) {
            // The view answers by opening the voice-search screen, and the click is reported only
            // when a view is attached.
            view.showSuggestions();
            searchStat.reportOverlayElementClick(searchPlace, "voice");
        }
    }

    @Override
    public final void onClearClick() {
        if (null != view) {
            // The view answers by emptying the field, which leads back through onQueryTyped to
            // state 0.
            view.hideKeyboard();
            searchStat.reportOverlayElementClick(searchPlace, "clear");
        }
    }

    @Override
    public final void onLogoClick() {
        // The controller is reset even without a view. The view then closes the popup with a
        // homepage link.
        suggestController.reset();
        if (null != view) {
            view.showKeyboard();
            searchStat.reportOverlayElementClick(searchPlace, "logo");
        }
    }

    @Override
    public final void onSubmitQuery(@NonNull String query, @NonNull final String inputType) {
        final String actionPrefix;
        // "ime" reports as keyboard, and every other input type, such as search_button or
        // search_btn, reports as button_by_mouse.
        switch (inputType) {
            case "ime":
                actionPrefix = "keyboard";
                break;
            default:
                actionPrefix = "button_by_mouse";
                break;
        }

        // The controller gets the text and the click is reported even for a blank query or with no
        // view. Only the result page needs a non-blank query.
        suggestController.setQuery(query);
        searchStat.reportOverlayElementClick(searchPlace, actionPrefix);
        openSearchLink(query, "input", null);
    }

    @VisibleForTesting
    private void openSearchLink(@NonNull String query, @NonNull final String type,
                                @Nullable final Map<String, String> extraParams) {
        if (view == null) {
            return;
        }
        // Surrounding whitespace is trimmed, and a query that becomes empty opens nothing.
        // Example: "  " → "" → no result page.
        query = query.trim();
        if (!query.isEmpty()) {
            view.showResultPage(query, type, extraParams);
        }
    }

    /**
     * Someone moved cursor in the text field. Update suggests based on new query text.
     */
    @Override
    public final void onCursorMoved(@NonNull final String query, final int cursor) {
        // Restarts the ShowSuggest timer that onSuggestsReceived logs.
        TimeLogger.startTimerWithOverride("ShowSuggest", true);
        // The first cursor change after attach discards the prefill for good. It empties the
        // first-line suggest and has the view remove the query extra from its intent.
        if (viewAttached && null != prefillQuery) {
            prefillQuery = null;
            if (null != firstLineHolder) {
                firstLineHolder.setSuggestText(null);
            }
            if (null != this.view) {
                this.view.clearQuery();
            }
        }
        suggestController.setTextWithCursor(query, cursor);
    }

    @Override
    public final void attachView(@NonNull SearchView view) {
        // Re-attaching the same view skips setup, but viewAttached is still set.
        if (this.view != view) {
            TimeLogger.startTimer("ShowSuggest");
            this.view = view;
            this.view.setProgressState(queryState);
            final String query = this.view.getQuery();
            Log.debug("[SL:SearchPresenterImpl]", "Before setUserQuery");

            if (null != firstLineHolder) {
                // The prefill fills the first line only when the field is empty (null or "").
                // Otherwise the line is cleared.
                if (null != prefillQuery && TextUtils.isEmpty(query)) {
                    firstLineHolder.setSuggestText(prefillQuery.query);
                } else {
                    firstLineHolder.setSuggestText(null);
                }
            }

            // Feeds the field's current text to the controller with the cursor at its end. A null
            // text gives cursor 0.
            suggestController.setTextWithCursor(query, query != null ? query.length() : 0);
        }

        viewAttached = true;
    }

    @Override
    public final void detachView() {
        this.view = null;
        this.viewAttached = false;
        // Resetting the controller here means a later attach starts from the text passed in
        // attachView.
        this.suggestController.reset();
    }
}
