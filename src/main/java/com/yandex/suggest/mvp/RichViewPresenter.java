/*
 * Presenter for a suggest input. It turns query changes from the UI into fetches on a suggest
 * source interactor, then pushes the suggest list, the default suggest and the navigation suggest
 * back to the attached RichMvpView and to optional listeners. A session exists while sessionId is
 * non-null: updateQuery starts one on demand, and finishSession reports the finish event, caches
 * the used suggest, stops requests, sends statistics and clears the per-session fields.
 * Configuration setters write into the shared SuggestState and, when a session is running, finish
 * it with "config_changed" and start a new one with the same search context. Request timing
 * reaches the session statistics through a listener registered on RequestStatManagerImpl for each
 * session.
 */
package com.yandex.suggest.mvp;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.CompositeShowCounterManagerFactory;
import com.yandex.suggest.InflateExceptionLogger;
import com.yandex.suggest.SearchContext;
import com.yandex.suggest.ShowCounterManager;
import com.yandex.suggest.SsdkInflateException;
import com.yandex.suggest.SuggestActions;
import com.yandex.suggest.SuggestFactory;
import com.yandex.suggest.SuggestFactoryImpl;
import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.SuggestProviderInternal;
import com.yandex.suggest.SuggestUrlDecorator;
import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.ads.AdsConfiguration;
import com.yandex.suggest.analitics.ActionSuggestEvent;
import com.yandex.suggest.analitics.ChangeSuggestConfigurationEvent;
import com.yandex.suggest.analitics.ClickSuggestEvent;
import com.yandex.suggest.analitics.ControlActionEvent;
import com.yandex.suggest.analitics.DeleteSuggestEvent;
import com.yandex.suggest.analitics.FinishSessionEvent;
import com.yandex.suggest.analitics.InsertSuggestEvent;
import com.yandex.suggest.analitics.StartSessionEvent;
import com.yandex.suggest.analitics.SuggestEventReporter;
import com.yandex.suggest.composite.SuggestsSourceException;
import com.yandex.suggest.composite.SuggestsSourceInteractor;
import com.yandex.suggest.composite.SuggestsSourceListener;
import com.yandex.suggest.composite.SuggestsSourceResult;
import com.yandex.suggest.decorator.SuggestDecorator;
import com.yandex.suggest.div.DivConfiguration;
import com.yandex.suggest.enrichmentcontext.EnrichmentContextConfiguration;
import com.yandex.suggest.fact.FactConfiguration;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.DivSuggest;
import com.yandex.suggest.model.FullSuggest;
import com.yandex.suggest.model.IntentSuggest;
import com.yandex.suggest.model.NavigationSuggest;
import com.yandex.suggest.model.SuggestHelper;
import com.yandex.suggest.model.WordSuggest;
import com.yandex.suggest.mvp.omniurl.OmniUrlSuggestController;
import com.yandex.suggest.mvp.omniurl.OmniUrlSuggestControllerFactory;
import com.yandex.suggest.network.RequestFinishedStatEvent;
import com.yandex.suggest.network.RequestStatEvent;
import com.yandex.suggest.network.RequestStatManager;
import com.yandex.suggest.network.RequestStatManagerImpl;
import com.yandex.suggest.omniurl.OmniUrl;
import com.yandex.suggest.prefetch.PrefetchListener;
import com.yandex.suggest.prefetch.PrefetchManager;
import com.yandex.suggest.richnav.RichNavsConfiguration;
import com.yandex.suggest.statistics.SessionStatistics;
import com.yandex.suggest.statistics.SessionStatisticsFactory;
import com.yandex.suggest.turbo.TurboAppConfiguration;
import com.yandex.suggest.utils.Log;
import com.yandex.suggest.utils.ObjectUtils;
import com.yandex.suggest.utils.StringUtils;
import com.yandex.suggest.view.OmniboxController;
import com.yandex.suggest.view.SuggestController;
import com.yandex.suggest.word.WordConfiguration;

import java.util.List;

/** Class RichViewPresenter is used to process UI logic */
public class RichViewPresenter extends MvpPresenter<RichMvpView>
    implements InflateExceptionLogger {

    /**
     * Shared by all presenters and used only to build the text suggest that stands in for the
     * typed query when nothing full was selected at session end.
     */
    @NonNull
    private static final SuggestFactory SUGGEST_FACTORY = new SuggestFactoryImpl("UNKNOWN");

    /**
     * Replaced by applyState, and also written by startSession, finishSession, updateOmniUrl and
     * the setters (session flag, ids, previous queries, OmniUrl), so it carries both configuration
     * and live session data.
     */
    @NonNull
    private SuggestState suggestState;
    @NonNull
    private final SuggestEventReporter eventReporter;
    @NonNull
    private final SuggestUrlDecorator urlDecorator;
    @NonNull
    private final SuggestsSourceInteractor sourcesInteractor;
    @NonNull
    private final SessionStatisticsFactory sessionStatisticsFactory;
    @NonNull
    private final SuggestProviderInternal suggestProvider;
    @NonNull
    private final PrefetchManager prefetchManager;
    @NonNull
    private final CompositeShowCounterManagerFactory showCounterManagerFactory;
    @NonNull
    private final RequestStatManagerImpl requestStatManager;

    /**
     * Rebuilt each time an ads configuration is applied. It receives every shown suggest list, and
     * at finish the selected suggest, which may be null.
     */
    @NonNull
    private ShowCounterManager showCounterManager;

    /**
     * Exists only while a session runs: created in startSession and set to null at the end of
     * finishSession.
     */
    @Nullable
    private SessionStatistics sessionStatistics;
    /**
     * Per-session listener that feeds sessionStatistics; finishSession removes it from
     * requestStatManager before dropping it.
     */
    @Nullable
    private RequestStatManager.RequestStatListener requestStatListener;

    // Internal fields
    @Nullable
    private String userQuery;
    /**
     * finishSession does not clear this, so applyState can reapply the last cursor position after
     * it restarts a session.
     */
    private int cursorPosition;
    /**
     * Non-null exactly while a session runs; isSessionStarted checks only this field.
     */
    @Nullable
    private String sessionId;
    /**
     * Cleared on every query change and at finish; set when the source reports a default suggest.
     */
    @Nullable
    private FullSuggest defaultSuggest;
    @Nullable
    private NavigationSuggest blueLinkSuggest;

    /**
     * Set on click and read by the finish event, the cache step and the show counter.
     * clearSelection clears it at the end of finishSession and on reset.
     */
    @Nullable
    private BaseSuggest selectedSuggest;
    @Nullable
    private SuggestPosition selectedPosition;
    // Listeners, could be null.
    @Nullable
    private SuggestController.SuggestListener suggestListener;
    @Nullable
    private PrefetchListener prefetchListener;
    @Nullable
    private SuggestController.DefaultSuggestListener defaultSuggestListener;
    @Nullable
    private SuggestController.BlueLinkSuggestListener blueLinkSuggestListener;
    @Nullable
    private OmniboxController.OmniboxListener omniboxListener;
    @Nullable
    private OmniboxController.OmniboxTextListener omniboxTextListener;
    @Nullable
    private OmniUrlSuggestController omniUrlController;

    /**
     * Stored by applyQuery. setQuery always passes false, so on those updates the query text is
     * echoed back to the view.
     */
    private boolean disableHandle;

    /**
     * Creates a presenter for the given suggest provider, state and view
     *
     * @param ssdk      Suggest services receiver
     * @param suggestState user settings
     * @param mvpView      the main View entity for suggest
     */
    @UiThread
    public RichViewPresenter(@NonNull final SuggestProvider ssdk,
                             @NonNull final SuggestState suggestState,
                             @NonNull final RichMvpView mvpView) {
        // The provider must be a SuggestProviderInternal or this cast throws ClassCastException.
        // Every collaborator below comes from its parameters.
        this.suggestProvider = (SuggestProviderInternal) ssdk;
        this.eventReporter = suggestProvider.getParameters().eventReporter;
        this.urlDecorator = suggestProvider.getParameters().urlDecorator;
        this.sessionStatisticsFactory = suggestProvider.getParameters().sessionStatisticsFactory;
        this.prefetchManager = suggestProvider.getParameters().prefetchManager;
        this.showCounterManagerFactory = suggestProvider.getParameters().showCounterManagerFactory;
        // Each presenter owns its RequestStatManagerImpl and hands it to the interactor, so
        // request events from this interactor reach the listeners registered in startSession.
        this.requestStatManager = new RequestStatManagerImpl();
        this.sourcesInteractor = suggestProvider.getParameters().sourceInteractorFactory.create(suggestProvider, requestStatManager);
        // Installed here so that results can be delivered before the first query; updateQuery
        // installs a fresh one after stopRequests clears it.
        this.sourcesInteractor.setListener(new SuggestsSourceListenerImpl());

        // Must run before anything reads suggestState or showCounterManager, because applyState is
        // what first assigns both.
        applyState(suggestState);
        attachView(mvpView);
    }

    /**
     * Swaps in a new SuggestState. A running session is finished under the old state with an empty
     * send type. Decoration and the show counter manager then follow the new state. If the new
     * state marks a session as started, a session begins with its saved search context and the
     * earlier query is forced back in. Example: query "abc" with cursor 3 and a running session:
     * finishSession clears userQuery, the session restarts, and updateQuery("abc", 3, true)
     * fetches again.
     */
    @UiThread
    public void applyState(@NonNull final SuggestState suggestState) {
        Log.debug("[SSDK:RichViewPresenter]", "APPLY STATE: Start applying new SuggestState");

        // Captured before finishSession clears userQuery, so the restarted session gets it back.
        final String query = userQuery;
        // Uses the presenter's own sessionId, not the flag in the incoming state, to decide
        // whether the old session must be finished.
        if (isSessionStarted()) {
            Log.debug("[SSDK:RichViewPresenter]", "APPLY STATE: Session started. Finishing...");
            finishSession("");
        }

        this.suggestState = suggestState;
        // URL decoration follows the enabled flag of the new state.
        urlDecorator.setDecorationEnabled(this.suggestState.isSuggestEnabled()); // copy current isSuggestEnabled state to SuggestUrlDecorator
        updateShowCounterManager(this.suggestState.getAdsConfiguration());

        // The session flag of the new state decides whether a session restarts.
        if (this.suggestState.isSessionStarted()) {
            Log.debug("[SSDK:RichViewPresenter]", "APPLY STATE: Session in SuggestState has been started. Restarting with saved context...");
            startSession(this.suggestState.getSearchContext());
            // Reapply the current query to the restarted session.
            updateQuery(query, cursorPosition, true);
        }

        Log.debug("[SSDK:RichViewPresenter]", "APPLY STATE: SuggestState applied.");
    }

// Modify user state:

    /** Resets view state and finishes session with "reset" sendType */
    @UiThread
    public void reset() {
        // Goes through resetSession, so the views are cleared and the selection is dropped before
        // the finish event is sent.
        resetSession("reset");
    }

    /**
     * Resets currently selected suggest and its position.
     * Clears suggest view.
     * Finishes current user session with provided {@code sendType}.
     *
     * @param sendType System action that caused reset.
     */
    @UiThread
    private void resetSession(@NonNull final String sendType) {
        // The selection is cleared before finishSession, so the finish event carries no selected
        // suggest and caching falls back to a text suggest built from the current query.
        clearSelection();
        // Runs while userQuery is still set, because finishSession clears it only afterwards.
        clearSuggestViews();
        finishSession(sendType);
    }

    @UiThread
    private void clearSelection() {
        selectedSuggest = null;
        selectedPosition = null;
    }

    @UiThread
    private void clearSuggestViews() {
        final RichMvpView richMvpView = getView();
        if (richMvpView != null) {
            // Empties the text with the cursor at 0 and false as the last flag; insertSuggest
            // passes true there.
            richMvpView.showTextSuggest(null, 0, 0, false);
            richMvpView.showFullSuggest(null);
            richMvpView.handleNavigation(null);
            richMvpView.clearSuggests();
        }
        // Passing null through showSuggests makes the session statistics and the show counter
        // record an empty list as well, not only the view.
        showSuggests(null);
    }

    /** Changes user query and cursor position from UI */
    @UiThread
    public void setQuery(@Nullable final String query, @IntRange(from = 0) final int cursorPosition) {
        // Every UI query change goes through applyQuery with disableHandle and force both false,
        // so an unchanged query is ignored.
        applyQuery(query, cursorPosition, false, false);
    }

    @UiThread
    private void applyQuery(@Nullable final String query, @IntRange(from = 0) final int cursorPosition, boolean disableHandle, boolean force) {
        // Stored in the field because updateQuery reads the flag and does not take it as a
        // parameter.
        this.disableHandle = disableHandle;
        suggestProvider.getWarmUpState();
        updateQuery(query, cursorPosition, force);
    }

    @UiThread
    private void updateQuery(@Nullable final String query, @IntRange(from = 0) final int cursorPosition, boolean force) {
        // Without force, a query equal to the stored one returns here, and listeners, prefetch and
        // fetching are all skipped. applyState forces the call so the restarted session fetches
        // again.
        if (!force && ObjectUtils.equals(this.userQuery, query)) {
            return;
        }

        if (Log.isEnabled()) {
            Log.debug("[SSDK:RichViewPresenter]", String.format("User query is changed. query - '%s' with cursorPosition - '%s', force - '%s'", query, cursorPosition, force));
        }

        // Kept so that both omnibox listeners still get the previous query after userQuery is
        // overwritten below.
        final String oldQuery = this.userQuery;
        if (this.omniboxTextListener != null) {
            omniboxTextListener.beforeQueryChanged(oldQuery, query, cursorPosition, force);
        }

        // The OmniUrl for the new query is written into suggestState before fetching, and is
        // cleared when there is no controller.
        updateOmniUrl(query);

        // This runs before userQuery is overwritten below, so the prefetch manager is given the
        // new query directly.
        prefetchManager.onQuery(query, suggestState);

        this.userQuery = query;
        this.cursorPosition = cursorPosition;

        // Unsubscribes request statistics for the previous query and detaches the interactor
        // listener before a fresh one is installed below.
        stopRequests();

        // reset cached default and Blue Link suggests
        this.defaultSuggest = null;
        this.blueLinkSuggest = null;

        // A session starts lazily on the first query update after creation, reset or finish, using
        // the search context stored in suggestState.
        if (!isSessionStarted()) {
            startSession(suggestState.getSearchContext());
        }

        if (this.sessionStatistics != null) {
            this.sessionStatistics.onQueryChanged(query, cursorPosition);
        }

        // A new listener object for every fetch; stopRequests above has set the listener to null.
        this.sourcesInteractor.setListener(new SuggestsSourceListenerImpl());
        this.sourcesInteractor.fetch(query, cursorPosition);

        // When disableHandle is true, the view's text is left as it is.
        if (!disableHandle) {
            final RichMvpView view = getView();
            if (view != null) {
                view.showTextSuggest(query, cursorPosition, cursorPosition, false);
            }
        }

        // Listener order for one update: beforeQueryChanged, then the view update, onQueryChanged
        // and afterQueryChanged last.
        if (this.omniboxListener != null) {
            omniboxListener.onQueryChanged(oldQuery, query, cursorPosition);
        }

        if (this.omniboxTextListener != null) {
            omniboxTextListener.afterQueryChanged(oldQuery, query, cursorPosition, force);
        }
    }

    /** Displays Blue Link suggest */
    @UiThread
    private boolean showBlueLinkSuggest(@Nullable NavigationSuggest blueSuggest) {
        // Stored even when no view is attached or the view declines it. Returns true only if a
        // view is attached and its handleNavigation returns true, which gates the follow-up steps
        // in onNavigationSuggest.
        this.blueLinkSuggest = blueSuggest;
        if (Log.isEnabled()) {
            Log.debug("[SSDK:RichViewPresenter]", "showBlueLinkSuggest " + blueSuggest);
        }
        final RichMvpView richMvpView = getView();
        return richMvpView != null && richMvpView.handleNavigation(blueSuggest);
    }

    /** Displays default suggest */
    @UiThread
    private void showDefaultSuggest(@Nullable FullSuggest defaultSuggest) {
        // Cached before the view call; a null value also clears the full suggest shown by the
        // view.
        this.defaultSuggest = defaultSuggest;
        if (Log.isEnabled()) {
            Log.debug("[SSDK:RichViewPresenter]", "showDefaultSuggest " + defaultSuggest);
        }
        final RichMvpView richMvpView = getView();
        if (richMvpView != null) {
            richMvpView.showFullSuggest(defaultSuggest);
        }
    }

    /** Displays Suggest Layout with passed suggests */
    @UiThread
    private void showSuggests(@Nullable final SuggestsContainer suggestsContainer) {
        // Order: statistics, show counter, then the view and the listener.
        if (this.sessionStatistics != null) {
            this.sessionStatistics.setSuggests(suggestsContainer);
        }

        showCounterManager.onSuggestsShown(suggestsContainer);

        final SuggestMvpView suggestMvpView = getView();
        // suggestListener is notified only while a view is attached, so with no view the listener
        // gets nothing.
        if (suggestMvpView != null) {
            suggestMvpView.showSuggests(userQuery, suggestsContainer);
            if (this.suggestListener != null) {
                suggestListener.onSuggestsReceived(userQuery, suggestsContainer);
            }
        }
    }

    @UiThread
    public void handleSuggestAction(@NonNull final BaseSuggest suggest,
                                    @NonNull final SuggestPosition suggestPosition,
                                    final int action) {
        // Action codes route as follows: 1 and 2 delete, 3 clicks, 4 inserts, and any other value
        // is only reported and forwarded to an action listener.
        switch (action) {
            case 1:
            case 2:
                deleteSuggest(suggest, suggestPosition, action);
                break;
            case 3:
                onSuggestClicked(suggest, suggestPosition);
                break;
            case 4:
                insertSuggest(suggest, suggestPosition);
                break;
            default:
                reportSuggestAction(suggest, suggestPosition, action);
        }
    }

    /** Updates currently selected OmniUrl suggest */
    private void updateOmniUrl(@Nullable final String query) {
        // Without a controller, null is stored, which clears any previous OmniUrl in the state.
        final OmniUrl omniUrl = (omniUrlController == null) ? null : omniUrlController.getOmniUrl(query);
        suggestState.setOmniUrl(omniUrl);
    }

    // Internal methods:

    private void onSuggestClicked(@NonNull final BaseSuggest suggest,
                                  @NonNull final SuggestPosition suggestPosition) {
        // Stored before finishSession, which reads them for the finish event, caching and the show
        // counter, and then clears them.
        selectedSuggest = suggest;
        selectedPosition = suggestPosition;

        // here we have to stop all suggest requests and finish session.
        // ActionSuggest event is not sent in this case

        if (Log.isEnabled()) {
            Log.debug("[SSDK:RichViewPresenter]", String.format("Suggest was used. Suggest '%s' is in position '%s'", suggest, suggestPosition));
        }
        // The click event is sent only when the reporter is enabled.
        if (eventReporter.isEnabled()) {
            eventReporter.reportEvent(new ClickSuggestEvent(suggest, suggestPosition, userQuery, suggestState));
        }

        if (sessionStatistics != null) {
            sessionStatistics.onSuggestClick(suggest, suggestPosition.getPositionInContainer());
        }

        // FullSuggests are decorated before delivery and other kinds pass unchanged. A listener
        // implementing SuggestActionListener receives action 3; any other listener gets
        // onSuggestSelectedLegacy.
        if (suggestListener != null) {
            BaseSuggest decoratedSuggest = suggest;
            if (suggest instanceof FullSuggest) {
                decoratedSuggest = decorateSuggest((FullSuggest) suggest);
            }
            if (!notifyActionListener(decoratedSuggest, suggestPosition, 3)) {
                suggestListener.onSuggestSelectedLegacy(decoratedSuggest);
            }
        }

        // The click ends the session. Because selectedSuggest is set, the cached suggest is the
        // clicked one if it is a FullSuggest, and nothing otherwise.
        finishSession("click_by_mouse");
    }

    private void sendFinishSessionEvent(@NonNull final String sendType) {
        if (!eventReporter.isEnabled()) {
            return;
        }

        Log.debug("[SSDK:RichViewPresenter]", "SESSION: Suggest event reporter is sending FINISH event...");
        // Built from selectedSuggest, selectedPosition and userQuery, so it must run before
        // finishSession clears them.
        final FinishSessionEvent finishSessionEvent =
            new FinishSessionEvent(selectedSuggest, selectedPosition, userQuery, suggestState, sendType);
        eventReporter.reportEvent(finishSessionEvent);
    }

    /** Finishes session and sends statistics data */
    @UiThread
    public void finishSession(@NonNull final String sendType) {
        // A second call is harmless and returns here.
        if (!isSessionStarted()) {
            Log.debug("[SSDK:RichViewPresenter]", "SESSION: Already finished.");
            return;
        }
        Log.debugFormat("[SSDK:RichViewPresenter]", "SESSION: Finishing with sendType '%s'...", sendType);

        sendFinishSessionEvent(sendType);
        // Caching also reads the selection or userQuery, so it comes before they are cleared.
        cacheSuggest(sendType);
        // Requests are stopped and the interactor destroyed. startSession later calls restoreState
        // on the same interactor for the next session.
        stopRequests();

        sourcesInteractor.destroy();

        // selectedSuggest may be null here, for example on a reset or a config change.
        showCounterManager.onSuggestShown(selectedSuggest);
        // A "config_changed" finish keeps the OmniUrl controller's state, since onConfigChanged
        // restarts the session at once.
        if (omniUrlController != null && !sendType.equals("config_changed")) {
            omniUrlController.reset();
        }

        // Statistics are sent before requestStatListener is removed and sessionStatistics is set
        // to null.
        sendSessionStatistics(sendType);

        requestStatManager.removeRequestStatListener(requestStatListener);

        // Clears the started flag in suggestState before the local fields are cleared; setting
        // sessionId to null is what makes isSessionStarted false.
        resetStateAfterFinish(sendType);
        defaultSuggest = null;
        userQuery = null;
        sessionId = null;
        sessionStatistics = null;
        requestStatListener = null;
        clearSelection();

        Log.debug("[SSDK:RichViewPresenter]", "SESSION: Finished!");
    }

    private void sendSessionStatistics(@NonNull final String sendType) {
        // No session statistics means nothing is sent. Otherwise onSubmit records the send type,
        // and a sender is built from the provider parameters for this single send.
        if (sessionStatistics == null) {
            return;
        }
        Log.debug("[SSDK:RichViewPresenter]", "SESSION: Sending to statistics...");
        sessionStatistics.onSubmit(sendType);

        suggestProvider.getParameters().statisticsSenderFactory.create(suggestProvider.getParameters()).send(sessionStatistics);
    }

    private void resetStateAfterFinish(@NonNull String sendType) {
        // Previous user and prefetch queries are kept only for send types that SuggestActions
        // classes as reset actions; for any other send type they are cleared.
        suggestState.setSessionStarted(false);

        if (!SuggestActions.isResetAction(sendType)) {
            suggestState.setPrevUserQuery(null);
            suggestState.setPrevPrefetchQuery(null);
        }
    }

    private void cacheSuggest(@NonNull final String sendType) {
        // System send types cache nothing. For other send types the selected full suggest, or the
        // fallback text suggest, is added to the interactor if it is cacheable.
        if (!SuggestActions.isSystemAction(sendType)) {
            FullSuggest cacheableSuggest = getCurrentFullSuggest();
            if (cacheableSuggest != null && isCacheable(cacheableSuggest)) {
                sourcesInteractor.add(cacheableSuggest);
            }
        }
    }

    private boolean isCacheable(@NonNull final FullSuggest suggest) {
        // Nothing is cached while suggests are disabled. A DivSuggest additionally needs the div
        // configuration enabled: a cacheable DivSuggest with div disabled returns false.
        if (!suggestState.isSuggestEnabled()) {
            return false;
        }

        if (!suggest.isCacheable()) {
            return false;
        }

        if (suggest instanceof DivSuggest) {
            return suggestState.getDivConfiguration().getEnabled();
        }

        return true;
    }

    private void stopRequests() {
        // Stops request statistics for running requests and detaches the interactor listener; the
        // session itself stays open.
        requestStatManager.unsubscribeRequests();
        sourcesInteractor.setListener(null);
    }

    /** Reports current suggest action */
    private void reportSuggestAction(@NonNull BaseSuggest suggest, @NonNull SuggestPosition suggestPosition, int action) {
        // Reports an ActionSuggestEvent with the raw action code, then forwards the code to a
        // SuggestActionListener if one is set.
        Log.verboseFormat("[SSDK:RichViewPresenter]", "onSuggestAction called: '%s', '%d', '%s'", suggest, action, suggestPosition);
        eventReporter.reportEvent(new ActionSuggestEvent(suggest, suggestPosition, userQuery, suggestState, action));
        notifyActionListener(suggest, suggestPosition, action);
    }

    private void deleteSuggest(@NonNull BaseSuggest suggest, @NonNull SuggestPosition position, int action) {
        // Only deletable IntentSuggests are removed. Action 1 gives delete method 1 and any other
        // code (2 from handleSuggestAction) gives 2. The interactor deletes the suggest and the
        // listener receives the original action code.
        if (suggest.isDeletable() && (suggest instanceof IntentSuggest)) {
            int deleteMethod = (action == 1) ? 1 : 2;

            eventReporter.reportEvent(new DeleteSuggestEvent((FullSuggest) suggest, position, userQuery, null, deleteMethod));
            sourcesInteractor.delete((IntentSuggest) suggest);

            notifyActionListener(suggest, position, action);
        } else {
            Log.warnFormat("[SSDK:RichViewPresenter]", "Suggest for deletion: '%s' is not deletable!", suggest);
        }
    }

    /**
     * Returns true only when the listener implements SuggestActionListener; onSuggestClicked uses
     * this to choose between the action callback and the legacy one.
     */
    private boolean notifyActionListener(@NonNull BaseSuggest suggest, @NonNull SuggestPosition suggestPosition, int action) {
        SuggestController.SuggestListener cb = this.suggestListener;
        if (cb instanceof SuggestController.SuggestActionListener) {
            ((SuggestController.SuggestActionListener) cb).onSuggestAction(suggest, suggestPosition, action);
            return true;
        }
        return false;
    }

    /** Inserts current suggest in arrow into OmniboxView */
    private void insertSuggest(@NonNull BaseSuggest suggest, @NonNull SuggestPosition suggestPosition) {
        // A suggest that cannot be inserted only logs a warning, with no event and no view change.
        if (!suggest.isInsertable()) {
            Log.warnFormat("[SSDK:RichViewPresenter]", "Couldn't insert suggest: %s", suggest);
            return;
        }
        reportInsertEvent(suggest, suggestPosition);
        Log.infoFormat("[SSDK:RichViewPresenter]", "Suggest was inserted '%s' at position '%s'", suggest, suggestPosition);

        // By default the full text is inserted with the cursor at its end. Navigation inserts the
        // short URL with the cursor at its end. Word places the cursor after the shown text
        // counted from the start index, ensures a space there and moves past it. Example: start
        // index 4 and shown text "cat" give position 7, a space at 7, and cursor 8.
        String insertText = suggest.getText();
        int newCursorPosition = insertText.length();
        if (SuggestHelper.isNavigation(suggest)) {
            insertText = ((NavigationSuggest) suggest).getShortUrl();
            newCursorPosition = insertText.length();
        } else if (SuggestHelper.isWord(suggest)) {
            WordSuggest wordSuggest = (WordSuggest) suggest;

            newCursorPosition = wordSuggest.getStartIndex() + wordSuggest.getShownText().length();
            // make sure there is a space right after the inserted word
            insertText = StringUtils.ensureCharAt(insertText, ' ', newCursorPosition);

            // the cursor goes after the space
            ++newCursorPosition;
        }
        // Statistics record the text actually inserted, not the suggest's own text.
        if (sessionStatistics != null) {
            sessionStatistics.onSuggestApplied(suggest, insertText, suggestPosition.getPositionInContainer());
        }

        final RichMvpView view = getView();
        if (view != null) {
            // Start and end are equal, so the view gets a caret rather than a range; true marks
            // this as an insertion.
            view.showTextSuggest(insertText, newCursorPosition, newCursorPosition, true);
        }
        // The listener gets the text and caret first, then an action listener receives code 4;
        // neither is called without a suggestListener.
        if (suggestListener != null) {
            suggestListener.onSuggestClicked(insertText, newCursorPosition, newCursorPosition, suggest);
            notifyActionListener(suggest, suggestPosition, 4);
        }
    }

    private void reportInsertEvent(@NonNull final BaseSuggest suggest, @NonNull final SuggestPosition suggestPosition) {
        // With the reporter disabled, neither the control event nor the insert event is sent.
        if (!eventReporter.isEnabled()) {
            return;
        }

        if (suggest.isInsertable()) {
            // The "CLICK" control event on the arrow precedes the insert event.
            eventReporter.reportEvent(new ControlActionEvent("CLICK", "suggest arrow"));
        }

        eventReporter.reportEvent(new InsertSuggestEvent(suggest, suggestPosition, userQuery, suggestState));
    }


    @NonNull
    private FullSuggest decorateSuggest(@NonNull final FullSuggest suggest) {
        // A decorator that is also a SuggestDecorator decorates using the current state; any other
        // decorator uses plain decorate.
        return (this.urlDecorator instanceof SuggestDecorator)
            ? ((SuggestDecorator) this.urlDecorator).decorateSuggestByState(suggest, suggestState)
            : urlDecorator.decorate(suggest);
    }

    @Nullable
    private FullSuggest getCurrentFullSuggest() {
        // A selected suggest that is not a FullSuggest yields null with no fallback; with no
        // selection, a text suggest built from the query is used.
        if (selectedSuggest != null) {
            if (!(selectedSuggest instanceof FullSuggest)) {
                return null;
            }
            return (FullSuggest) selectedSuggest;
        }
        return createFallbackSuggest();
    }

    @Nullable
    private FullSuggest createFallbackSuggest() {
        // A blank query yields null, so nothing is cached. Otherwise the shared factory builds a
        // text suggest of userQuery with score 0.0.
        if (SuggestHelper.isBlank(userQuery)) {
            return null;
        }
        return SUGGEST_FACTORY.createTextSuggest(userQuery, "Swyt", 0.0, true, true);
    }

    /**
     * Starts SuggestController session
     *
     * @param context user context
     */
    @UiThread
    public void startSession(@Nullable SearchContext context) {
        // Starting while a session runs first finishes the old one with an empty send type.
        if (isSessionStarted()) {
            Log.debug("[SSDK:RichViewPresenter]", "SESSION: Started already. Need to finish...");
            finishSession("");
        }

        Log.debug("[SSDK:RichViewPresenter]", "SESSION: Starting...");

        // A new id for each session, also written into suggestState below.
        sessionId = suggestProvider.getParameters().idGenerator.generateId();

        // The app ids overwrite the stored values only when non-null; a null leaves the earlier
        // value in place.
        String clid = suggestProvider.getParameters().appIdsProvider.getFirstAppId();
        if (clid != null) {
            suggestState.setDeviceId(clid);
        }
        String puid = suggestProvider.getParameters().appIdsProvider.getSecondAppId();
        if (puid != null) {
            suggestState.setUuid(puid);
        }

        // State fields are set before the start event, so the event sees the new session id and
        // search context.
        suggestState.setSessionStarted(true);
        suggestState.setSessionId(sessionId);
        suggestState.setSearchContext(context);

        if (eventReporter.isEnabled()) {
            Log.debug("[SSDK:RichViewPresenter]", "SESSION: Suggest event reporter is sending START event...");
            eventReporter.reportEvent(new StartSessionEvent(suggestState));
        }

        suggestState.getRegionId();
        // Statistics are created after the ids are set. The request listener wraps this exact
        // instance, so request stats land only in this session.
        sessionStatistics = sessionStatisticsFactory.createStatistics(suggestState);
        requestStatListener = new RequestStatListener(sessionStatistics);
        requestStatManager.addRequestStatListener(requestStatListener);

        Log.debug("[SSDK:RichViewPresenter]", "SESSION: Starting in Interactor...");
        // The interactor gets the new session id and state; after finishSession has destroyed it,
        // this is how it is prepared for the next session.
        sourcesInteractor.restoreState(sessionId, suggestState);

        if (Log.isEnabled()) {
            Log.debug("[SSDK:RichViewPresenter]", "SESSION: Context '" + (context != null ? context.getQueryText() : null) + "'");
            Log.debug("[SSDK:RichViewPresenter]", "SESSION: State '" + suggestState + "'");
            Log.debug("[SSDK:RichViewPresenter]", "SESSION: Started!");
        }
    }

    /**
     * Returns whether session started or not
     *
     * @return is session already started
     */
    public boolean isSessionStarted() {
        // Checks only sessionId; the flag in suggestState can differ, as applyState shows.
        return sessionId != null;
    }

    @Override
    @UiThread
    public void logInflateException(@NonNull SsdkInflateException inflateException) {
        // Inflate failures go to the event reporter with a fixed message.
        eventReporter.reportException("View couldn't be inflated", inflateException);
    }

    // Configuration setters

    /** Updates {@link AdsConfiguration}. Restarts a started session with config changed sendType in case if previous config wasn't the same */
    @UiThread
    public void setAdsConfiguration(@NonNull final AdsConfiguration adsConfiguration) {
        // An equal configuration changes nothing. Otherwise the state, the show counter manager
        // and the session are all updated.
        if (suggestState.getAdsConfiguration().equals(adsConfiguration)) {
            return;
        }
        suggestState.setAdsConfiguration(adsConfiguration);
        updateShowCounterManager(adsConfiguration);
        onConfigChanged();
    }

    private void updateShowCounterManager(@NonNull AdsConfiguration adsConfiguration) {
        Boolean enabled = adsConfiguration.getShow();
        // A null show value counts as enabled: null gives true, TRUE gives true and FALSE gives
        // false.
        boolean adsEnabled = (enabled == null || enabled);
        // The factory is reconfigured and then builds a new manager that replaces the previous
        // one; nothing is called on the old manager.
        showCounterManager = showCounterManagerFactory.setAdsEnabled(adsEnabled)
            .createManager(adsConfiguration.getShowCounterDelayMs(), suggestProvider.getParameters(), suggestState);
    }

    public void setEnrichmentContextConfiguration(@NonNull EnrichmentContextConfiguration enrichmentContextConfiguration) {
        // Like the other setters, an equal value returns early and a new value restarts a running
        // session.
        if (suggestState.getEnrichmentContextConfiguration().equals(enrichmentContextConfiguration)) {
            return;
        }
        suggestState.setEnrichmentContextConfiguration(enrichmentContextConfiguration);
        onConfigChanged();
    }

    public void setDivConfiguration(@NonNull final DivConfiguration divConfiguration) {
        if (suggestState.getDivConfiguration().equals(divConfiguration)) {
            return;
        }
        suggestState.setDivConfiguration(divConfiguration);
        onConfigChanged();
    }

    @UiThread
    public void setFactConfiguration(@NonNull final FactConfiguration factConfiguration) {
        if (suggestState.getFactConfiguration().equals(factConfiguration)) {
            return;
        }
        suggestState.setFactConfiguration(factConfiguration);
        onConfigChanged();
    }

    @UiThread
    public void setLocation(double latitude, double longitude) {
        // Skipped only when both stored coordinates exist and equal the new ones; if either is
        // unset, the values are always stored and a running session restarts. The stored Doubles
        // are unboxed for the comparison.
        final Double currentLatitude = suggestState.getLatitude();
        final Double currentLongitude = suggestState.getLongitude();

        if ((currentLatitude != null
                && currentLongitude != null
                && currentLatitude == latitude
                && currentLongitude == longitude)) {
            return;
        }

        suggestState.setCoordinates(latitude, longitude);
        onConfigChanged();
    }

    @UiThread
    public void setOAuthToken(@NonNull final String token, @NonNull final String uid) {
        // Stored when either the token or the uid differs.
        if (!(ObjectUtils.equals(suggestState.getOAuthToken(), token) && ObjectUtils.equals(suggestState.getUid(), uid))) {
            suggestState.setOAuthToken(token, uid);
            onConfigChanged();
        }
    }

    /** Sets OmniUrl suggest controller factory */
    @UiThread
    public void setOmniUrlFactory(@NonNull OmniUrlSuggestControllerFactory omniUrlFactory) {
        // Replaces the controller without restarting the session; updateOmniUrl uses it from the
        // next query update.
        omniUrlController = omniUrlFactory.createController(eventReporter);
    }

    @UiThread
    public void setExtraParam(@NonNull final String key, @NonNull final String value) {
        // Only a changed value for the key is stored and restarts the session.
        if (!value.equals(suggestState.getExtraParams().get(key))) {
            suggestState.setExtraParam(key, value);
            onConfigChanged();
        }
    }

    @UiThread
    public void setLimit(@Nullable Integer total) {
        // Compares the argument with, and stores it into, the region id of suggestState; an equal
        // value returns without change.
        if (!ObjectUtils.equals(suggestState.getRegionId(), total)) {
            suggestState.setRegionId(total);
            onConfigChanged();
        }
    }

    @UiThread
    public void setRichNavsConfiguration(@NonNull final RichNavsConfiguration conf) {
        if (suggestState.getRichNavsConfiguration().equals(conf)) {
            return;
        }
        suggestState.setRichNavsConfiguration(conf);
        onConfigChanged();
    }

    @UiThread
    public void setFlag(final boolean searchByImage) {
        // The argument is written into the show-search-history setting of the state.
        if (suggestState.isShowSearchHistory() != searchByImage) {
            suggestState.setShowSearchHistory(searchByImage);
            onConfigChanged();
        }
    }

    @UiThread
    @Deprecated
    public void setLegacyFlag(final boolean legacyFlag) {
        // Writes the argument into the word flag of the state, with a restart only when it
        // changes.
        if (suggestState.isWordFlag() != legacyFlag) {
            suggestState.setWordFlag(legacyFlag);
            onConfigChanged();
        }
    }

    /** Sets SuggestListener, which receives updates when suggests are available. Does not reset session */
    public void setSuggestListener(@Nullable SuggestController.SuggestListener listener) {
        // Used from the next callback onward; with null, no suggest or action callbacks are made.
        this.suggestListener = listener;
    }

    /** Changes current position limit. Restarts a started session with config changed sendType */
    @UiThread
    public void setPositionLimit(@IntRange(from = 0) int limit) {
        // The session restarts only when the maximum text suggest count actually changes.
        if (suggestState.getTextSuggestsMaxCount() != limit) {
            suggestState.setTextSuggestsMaxCount(limit);
            onConfigChanged();
        }
    }

    /** Changes current turbo app config. Restarts a started session with config changed sendType */
    @UiThread
    public void setTurboAppConfiguration(@NonNull TurboAppConfiguration turboAppConfig) {
        if (suggestState.getTurboAppConfiguration().equals(turboAppConfig)) {
            return;
        }
        suggestState.setTurboAppConfiguration(turboAppConfig);
        onConfigChanged();
    }

    /**
     * Sets whether suggest service is enabled or not.
     * Restarts a started session with config changed sendType when the value changes.
     *
     * @param isEnabled whether suggests are enabled
     */
    @UiThread
    public void setSuggestEnabled(boolean isEnabled) {
        // The decorator is updated on every call, even when the state already holds the same
        // value.
        urlDecorator.setDecorationEnabled(isEnabled);

        if (suggestState.isSuggestEnabled() != isEnabled) {
            suggestState.setSuggestEnabled(isEnabled);
            onConfigChanged();
        }
    }

    public void setWordConfiguration(@NonNull final WordConfiguration wordConfiguration) {
        if (suggestState.getWordConfiguration().equals(wordConfiguration)) {
            return;
        }
        suggestState.setWordConfiguration(wordConfiguration);
        onConfigChanged();
    }

    @UiThread
    private void onConfigChanged() {
        // Without a session only the state changes, and new values apply when the next session
        // starts. The restart keeps the search context. The change event is reported after the new
        // session has started, so it carries the new session id.
        if (isSessionStarted()) {
            finishSession("config_changed");
            startSession(suggestState.getSearchContext());

            if (eventReporter.isEnabled()) {
                eventReporter.reportEvent(new ChangeSuggestConfigurationEvent(suggestState));
            }
        }
    }

    /**
     * Forwards only requests whose sourceType is "ONLINE" to the session's statistics; other
     * events are only logged.
     */
    private static class RequestStatListener implements RequestStatManager.RequestStatListener {
        @NonNull
        private final SessionStatistics statistics;

        /**
         * Bound to the statistics of one session; startSession creates a new instance for each
         * session.
         */
        public RequestStatListener(@NonNull SessionStatistics statistics) {
            this.statistics = statistics;
        }

        @Override
        public void onRequestStarted(@NonNull RequestStatEvent event) {
            if (Log.isEnabled()) {
                Log.debug("[SSDK:RichViewPresenter]", "RequestStat requestStarted " + event);
            }

            // The request start is recorded under the request id, to be matched with the finished
            // stat later.
            if ("ONLINE".equals(event.sourceType)) {
                statistics.onRequestStart(event.requestId);
            }
        }

        @Override
        public void onRequestUnsubscribed(@NonNull RequestStatEvent event) {
            if (Log.isEnabled()) {
                Log.debug("[SSDK:RichViewPresenter]", "RequestStat requestUnsubscribed " + event);
            }
        }

        @Override
        public void onRequestFinished(@NonNull RequestFinishedStatEvent event) {
            if (Log.isEnabled()) {
                Log.debug("[SSDK:RichViewPresenter]", "RequestStat requestFinished " + event);
            }

            // The finished request's stat is stored under the same id as its start.
            if ("ONLINE".equals(event.sourceType)) {
                statistics.setRequestStat(event.requestId, event.requestStat);
            }
        }
    }

    /**
     * Receives interactor callbacks and routes them into the presenter's show methods and
     * listeners. updateQuery installs a new instance for every fetch.
     */
    private class SuggestsSourceListenerImpl implements SuggestsSourceListener {
        @Override
        @UiThread
        public void onResult(@NonNull final SuggestsSourceResult result) {
            if (Log.isEnabled()) {
                Log.debug("[SSDK:RichViewPresenter]", "onResultReady for query '" + userQuery + "'");
            }
            // The container is shown even when some sources failed; the failures are only counted
            // in the log.
            final SuggestsContainer container = result.getContainer();
            if (Log.isEnabled()) {
                Log.debug("[SSDK:RichViewPresenter]", "Suggests are obtained " + container);
                final List<SuggestsSourceException> exceptionList = result.getExceptions();
                if (exceptionList != null) {
                    Log.debug("[SSDK:RichViewPresenter]", "There are " + exceptionList.size() + " problems in sources");
                }
            }
            showSuggests(container);
        }

        @Override
        @UiThread
        public void onError(@NonNull final SuggestsSourceException error) {
            if (Log.isEnabled()) {
                Log.error("[SSDK:RichViewPresenter]", "Error for query '" + userQuery + "'", error);
            }
            // An error shows an empty list through showSuggests(null), which also updates
            // statistics and the show counter.
            showSuggests(null);
        }

        @Override
        @UiThread
        public void onSuggestUpdated(@Nullable final FullSuggest defaultSuggest) {
            if (Log.isEnabled()) {
                Log.debug("[SSDK:RichViewPresenter]", "Default suggest for query '" + userQuery + "' is: " + defaultSuggest);
            }

            // The listener is told first, then the suggest is cached and shown.
            if (defaultSuggestListener != null) {
                defaultSuggestListener.onDefaultSuggestSelected(defaultSuggest);
            }

            showDefaultSuggest(defaultSuggest);
        }

        @Override
        public void onNavigationSuggest(@Nullable final NavigationSuggest navigationSuggest) {
            if (Log.isEnabled()) {
                Log.debug("[SSDK:RichViewPresenter]", "BlueLink suggest for query '" + userQuery + "' is: " + navigationSuggest);
            }

            // Only when the view handled the navigation suggest does a non-null one also become
            // the default suggest; the blue link listener is called even with null.
            if (showBlueLinkSuggest(navigationSuggest)) {
                if (navigationSuggest != null) {
                    onSuggestUpdated(navigationSuggest);
                }
                if (blueLinkSuggestListener != null) {
                    blueLinkSuggestListener.onBlueLinkSelected(navigationSuggest);
                }
            }
        }

        @Override
        @UiThread
        public void onSuggestShown(@Nullable final FullSuggest fullSuggest) {
            // With no prefetch listener nothing happens, not even onSuggestsShown.
            if (prefetchListener == null) {
                return;
            }

            // Decorated once, and the same object is given to both prefetch calls.
            final FullSuggest decoratedSuggest = (fullSuggest == null) ? null : decorateSuggest(fullSuggest);
            prefetchManager.prefetch(prefetchListener, decoratedSuggest, suggestState);
            prefetchManager.onSuggestsShown(decoratedSuggest, suggestState);
        }

        @Override
        @UiThread
        public void onFinish() {
            // Only logs; the results were already shown in onResult.
            if (Log.isEnabled()) {
                Log.debug("[SSDK:RichViewPresenter]", "All results are obtained for query '" + userQuery + "'");
            }
        }
    }
}
