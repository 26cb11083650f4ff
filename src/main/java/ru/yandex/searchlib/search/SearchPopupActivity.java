/*
 * Runs a search popup with a query field, a rich suggest list, voice and clear buttons, and a line
 * divider. onCreate reads the clid, entry point, widget type, initiator, prefill query and search
 * settings from the launching intent. It then sets up the suggest view's session (location,
 * region, OAuth token) and builds a SearchPresenterImpl over the view's controller. The presenter
 * is attached once, either after the first focus (and after the optional open animation) or on a
 * later focus gain, and it is detached in onDestroy. User actions go to the presenter, which calls
 * back through the SearchView methods. Most of those callbacks finish the popup and start a deep
 * link or the voice-search screen.
 */
package ru.yandex.searchlib.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.SuggestViewConfiguration;
import com.yandex.suggest.fact.FactConfiguration;
import com.yandex.suggest.richview.SuggestViewConfigurationHelper;
import com.yandex.suggest.richview.view.SuggestRichView;
import com.yandex.suggest.view.SuggestController;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import ru.yandex.common.clid.AppEntryPoint;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.auth.UserTokenProvider;
import ru.yandex.searchlib.deeplinking.RecencyCalculator;
import ru.yandex.searchlib.deeplinking.SearchUiDeepLinkBuilder;
import ru.yandex.searchlib.deeplinking.UtmParamsHelper;
import ru.yandex.searchlib.region.Region;
import ru.yandex.searchlib.search.suggest.FirstLineSuggestHolder;
import ru.yandex.searchlib.search.suggest.SuggestIconSkipStrategy;
import ru.yandex.searchlib.search.suggest.TrendSuggestIconProvider;
import ru.yandex.searchlib.search.ui.R;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.stat.SearchUiStat;
import ru.yandex.searchlib.util.LocationProviderImpl;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.ViewUtils;

public class SearchPopupActivity extends BaseAnimatedActivity implements TextView.OnEditorActionListener, SearchView {
    /**
     * Location fixes older than one hour (3,600,000 ms) are ignored when the suggest session is
     * given coordinates.
     */
    private static final long locationMaxAgeMillis = TimeUnit.HOURS.toMillis(1);

    @NonNull
    private View voiceSearchButton;
    @NonNull
    private PopupSearchUi searchUi;
    /**
     * Set in onCreate from SearchLibInternalCommon.isAvailableInContext. It decides whether state
     * 0 shows the voice button or leaves it invisible.
     */
    private boolean hasVoiceInput;
    private String widgetType;
    protected SuggestRichView suggestView;
    @NonNull
    EditText queryEdit;
    @NonNull
    View searchBox;
    @NonNull
    ViewGroup searchContainer;
    /**
     * -1 means no progress state has been applied yet, so the first setProgressState call always
     * updates the buttons. The presenter sends 0 for an empty query and 1 for a non-empty one.
     */
    int currentState = -1;
    @Nullable
    private String clid;
    @Nullable
    private AppEntryPoint entryPoint;
    /**
     * Passed to the presenter, the stats and every deep link. onSaveInstanceState saves it so that
     * onCreate can restore it after recreation.
     */
    @NonNull
    private String initiator = "unknown";
    @Nullable
    SearchPresenter presenter;
    /**
     * Comes from the key_animated_start extra and defaults to true. The presenter attach is
     * delayed until the grow animation ends only when the intent also has source bounds.
     */
    private boolean animatedStart;
    @NonNull
    private View clearQueryButton;
    private View lineDivider;
    /**
     * Guards attachPresenter so attachView runs once, and lets onDestroy detach only when an
     * attach happened.
     */
    boolean presenterAttached;

    /**
     * Forwards every edit to the presenter in two steps. First it sends the text with the
     * selection end, which updates suggestions and may drop the prefill. Then it sends the text
     * alone, which updates the empty/non-empty button state.
     */
    class SearchBoxStateWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(final Editable editable) {
            final String query = editable.toString();
            presenter.onCursorMoved(query, queryEdit.getSelectionEnd());
            presenter.onQueryTyped(query);
        }
    }

    /**
     * Every outgoing deep link passes through here. The popup is finished first, then the builder
     * gets the clid, entry point and widget type from the launch intent and is started from this
     * activity.
     */
    private void finishWithDeepLink(@NonNull final SearchUiDeepLinkBuilder deepLinkBuilder) {
        finish();
        SearchUiDeepLinkBuilder deepLinkBuilderWithClid = deepLinkBuilder.withClid(clid);
        deepLinkBuilderWithClid.entryPoint = entryPoint;
        deepLinkBuilderWithClid.widgetType = widgetType;
        deepLinkBuilderWithClid.start(this);
    }

    @Override
    public final void setProgressState(final int state) {
        // Repeated states are skipped. The -1 check forces the first call (from onCreate with 0)
        // through even when the requested state is also -1.
        if (this.currentState != state || this.currentState == -1) {
            this.currentState = state;
            switch (this.currentState) {
                // Empty query: the clear button is hidden, and the voice button is shown only when
                // voice input is available.
                case 0:
                    this.clearQueryButton.setVisibility(View.INVISIBLE);
                    this.voiceSearchButton.setVisibility(hasVoiceInput ? View.VISIBLE : View.INVISIBLE);
                    break;
                case 1:
                    this.voiceSearchButton.setVisibility(View.INVISIBLE);
                    this.clearQueryButton.setVisibility(View.VISIBLE);
                    break;
                // Other values are stored but change no visibility.
                default:
                    break;
            }
            this.voiceSearchButton.requestLayout();
        }
    }

    @Override
    public final void hideKeyboard() {
        // Empties the field. The text watcher then passes the empty query to the presenter, which
        // moves back to state 0 and swaps the clear button for the voice button.
        queryEdit.setText(null);
    }

    @Nullable
    @Override
    public final String getQuery() {
        final Editable editable = queryEdit.getText();
        return editable != null ? editable.toString() : null;
    }

    @Override
    public final void showKeyboard() {
        // Closes the popup and opens the homepage deep link. The presenter calls this from the
        // logo click after resetting the suggest controller.
        this.finishWithDeepLink(SearchUiDeepLinkBuilder.forHomepage(initiator));
    }

    @Override
    public final void clearQuery() {
        // Removes the prefill text from the launch intent, so a later onCreate with this intent no
        // longer builds a prefill. The presenter calls this on the first edit after attach.
        getIntent().removeExtra("query");
    }

    @Override
    protected final void onFirstFocusAfterAttach() {
        // When animation is enabled and the launcher's source bounds are known, the container
        // animates from those bounds and the presenter attaches only when the animation ends.
        // Otherwise the presenter attaches at once.
        if (animatedStart && getIntent().getSourceBounds() != null) {
            SearchBoxAnimationHelper.animateToRect(searchContainer, getIntent().getSourceBounds())
                    .setListener(
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    attachPresenter();
                                }
                            }
                    );
        } else {
            attachPresenter();
        }
    }

    @Override
    public final void showSuggestionItem(@NonNull final String query, @IntRange(from = 0) final int start,
                                         @IntRange(from = 0) final int stop) {
        // The presenter passes the text length as both start and stop, which puts the cursor at
        // the end. setText also fires the text watcher, which updates suggestions and the button
        // state.
        queryEdit.setText(query);
        queryEdit.setSelection(start, stop);
    }

    @Override
    public final void showSuggestions() {
        // Does nothing when SearchLibInternalCommon reports it unavailable in this context. The
        // same check sets hasVoiceInput.
        if (!SearchLibInternalCommon.isAvailableInContext(this)) {
            return;
        }
        // The soft keyboard is dismissed before the popup hands over to the voice-search screen.
        final InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
        }
        // Extras for the voice-search screen: they mark the launch as coming from text search and
        // carry the initiator and widget type.
        final Bundle bundle = new Bundle(1);
        bundle.putBoolean("from_text_search", true);
        bundle.putString("initiator", initiator);
        bundle.putString("searchlib_widget_type", widgetType);
        SearchLibInternalCommon.getSearchUi().openVoiceSearch(this, entryPoint, clid, bundle);

        finish();
        // Runs after finish(), whose override has already requested no animation, so this slide-in
        // is the last transition requested.
        overridePendingTransition(R.anim.searchlib_searchui_slide_in_top, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Suppresses the window transition as the popup appears.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onConfigurationChanged(@Nullable final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Closes the popup when the new configuration reports the keyboard hidden. A null
        // configuration is ignored.
        if (newConfig != null && newConfig.keyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
            this.finish();
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.searchlib_searchui_search_popup);

        searchUi = PopupSearchUi.get();

        final Intent intent = getIntent();

        entryPoint = AppEntryPoint.fromIntent(intent);
        clid = intent.getStringExtra("key_clid");
        widgetType = intent.getStringExtra("searchlib_widget_type");
        // After recreation, the initiator comes from the state saved in onSaveInstanceState. On
        // first launch it comes from the intent extras.
        initiator = PopupSearchUi
                .getInitiator(savedInstanceState == null ? intent.getExtras() : savedInstanceState);
        animatedStart = intent.getBooleanExtra("key_animated_start", true);

        if (Log.isEnabled() && (TextUtils.isEmpty(initiator) || "unknown".equals(initiator))) {
            Log.error("[SL:OverlayActivity]", "Initiator is empty or unknown: " + initiator);
        }

        searchBox = ViewUtils.findActivityView(this, R.id.search_box);
        queryEdit = ViewUtils.findActivityView(this, R.id.edit_query);
        ViewUtils.configureMaxLines(queryEdit,
                getResources().getInteger(R.integer.searchlib_searchui_searchpopup_suggest_max_lines)
        );

        final MetricaLogger metricaLogger = SearchLibInternalCommon.getMetricaLogger();
        final SearchUiStat searchStat = new SearchUiStat(metricaLogger);
        suggestView = ViewUtils.findActivityView(this, R.id.suggest_view);
        final SearchSettings settings = SearchSettings.fromIntent(intent);
        // The provider depends on the search settings from the intent; when that extra is missing,
        // both flags are true.
        final SuggestProvider suggestProvider = searchUi.suggestSdkProvider.getSuggestProvider(settings);
        suggestProvider.getWarmUpState();
        final SuggestViewConfiguration configuration =
                SuggestViewConfigurationHelper.createDefaultBuilder()
                        .setImageLoader(new TrendSuggestIconProvider(this))
                        .setImageLoaderSkipStrategy(new SuggestIconSkipStrategy())
                        .build();
        suggestView.applyConfiguration(configuration);
        suggestView.setProvider(suggestProvider);
        // The fullscreen and personalized session flags both follow the suggestsEnabled setting.
        suggestView.getController().getSessionParameters()
                .setFullscreen(settings.isSuggestsEnabled())
                .setPersonalized(settings.isSuggestsEnabled());

        final FactConfiguration factConfig = new FactConfiguration.Builder()
                .setFacts(getResources().getBoolean(R.bool.searchlib_suggest_view_show_facts)).build();
        suggestView.setFactConfiguration(factConfig);

        final SuggestController controller = suggestView.getController();

        // Coordinates are set only when a fix no older than locationMaxAgeMillis exists. The
        // region and OAuth token below are likewise added only when present.
        final Location lastLocation =
                new LocationProviderImpl(this)
                        .getBestLocation(RecencyCalculator.getInstance(), locationMaxAgeMillis);
        final SuggestController.UserSessionParameters localUserSessionParameters = controller.getSessionParameters();
        if (lastLocation != null) {
            localUserSessionParameters.setLocation(lastLocation.getLatitude(), lastLocation.getLongitude());
        }

        final Region region = SearchLibInternalCommon.getRegionProvider().getRegion();
        if (region != null) {
            localUserSessionParameters.setRegion(region.getId());
        }

        final UserTokenProvider idsProvider = SearchLibInternalCommon.getIdsProvider();

        // The token is set only when both the token and the uid are non-null.
        if (!(idsProvider.getToken() == null || idsProvider.getUid() == null)) {
            localUserSessionParameters.setOAuthToken(idsProvider.getToken(), idsProvider.getUid());
        }
        final Bundle extras = this.getIntent().getExtras();
        PrefillQuery prefillQuery = null;
        // A prefill exists only when the intent carries a non-null query extra. It takes the
        // query_type extra as its source and the UTM params from the same extras.
        if (extras != null) {
            final String query = extras.getString("query");
            if (query != null) {
                final String source = extras.getString("query_type");
                final Map<String, String> prefillParams = UtmParamsHelper.getUtmParams(extras);
                prefillQuery = new PrefillQuery(query, source, prefillParams);
            }
        }
        // A source of "recommendation" in any letter case selects the personal trend first-line
        // holder, and any other value, including null, selects the plain trend holder. For
        // example, query_type "Recommendation" gives Searchlibpersonaltrend.
        final String source = getIntent().getStringExtra("query_type");
        final FirstLineSuggestHolder firstLineSuggestHolder =
                searchUi.suggestSdkProvider.getFirstLineSuggestHolder(
                        "recommendation".equalsIgnoreCase(source) ? "Searchlibpersonaltrend"
                                : "Searchlibtrend"
                );
        // searchUi serves as the presenter's history storage. The presenter registers itself as
        // the controller's listener during construction.
        presenter = new SearchPresenterImpl(controller, searchStat, initiator, searchUi, prefillQuery, firstLineSuggestHolder);

        searchContainer = ViewUtils.findActivityView(this, R.id.search_container);
        final LayoutTransition transition = searchContainer.getLayoutTransition();
        if (transition != null) {
            // The expand animation duration is set only when the container layout has a
            // transition.
            transition.setDuration(getResources()
                    .getInteger(R.integer.searchlib_searchui_suggest_expand_animation_diration));
        }

        // Consume touches inside the container so they do not close the popup
        searchContainer.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(final View v, final MotionEvent event) {
                        return true;
                    }
                }
        );
        // Only the IME search action submits; onEditorAction handles it.
        queryEdit.setOnEditorActionListener(this);
        queryEdit.addTextChangedListener(new SearchBoxStateWatcher());

        // Both search buttons submit the current text with different input types. The presenter
        // maps any input type other than ime to button_by_mouse.
        ViewUtils.findActivityView(this, R.id.search_button_container)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                presenter.onSubmitQuery(queryEdit.getText().toString(), "search_button");
                            }
                        }
                );

        ViewUtils.findActivityView(this, R.id.search_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        presenter.onSubmitQuery(queryEdit.getText().toString(), "search_btn");
                    }
                }
        );

        voiceSearchButton = ViewUtils.findActivityView(this, R.id.voice_search_btn);
        clearQueryButton = ViewUtils.findActivityView(this, R.id.clear_query_btn);
        // Uses the same availability check that showSuggestions applies before opening voice
        // search.
        hasVoiceInput = SearchLibInternalCommon.isAvailableInContext(this);

        // Must run after both buttons and hasVoiceInput are set, because state 0 reads all three.
        setProgressState(0);

        voiceSearchButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        presenter.onVoiceClick();
                    }
                }
        );

        clearQueryButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        presenter.onClearClick();
                    }
                }
        );

        ViewUtils.findChildView(searchBox, R.id.logo_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                presenter.onLogoClick();
            }
        });

        lineDivider = ViewUtils.findActivityView(this, R.id.search_line_divider);
        // The divider stays hidden until the presenter reports a non-empty suggestion list.
        setLoading(false);
    }

    @Override
    protected void onDestroy() {
        // Detaching also resets the suggest controller. This is skipped when the presenter was
        // never attached, for example when the popup closes during the open animation.
        if (presenterAttached) {
            presenterAttached = false;
            presenter.detachView();
        }

        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // Only the keyboard's search action submits, tagged ime. Other actions return false so
        // default handling continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            final String query = v.getText().toString();
            this.presenter.onSubmitQuery(query, "ime");
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the suggest SDK provider shared through PopupSearchUi.
        PopupSearchUi.get().suggestSdkProvider.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PopupSearchUi.get().suggestSdkProvider.onResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the initiator so that onCreate can read it back after recreation.
        PopupSearchUi.setInitiator(outState, initiator);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The container's listener consumes touches inside it, so any touch reaching the activity
        // is outside and closes the popup.
        this.finish();
        overridePendingTransition(0, 0);
        return super.onTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one in finishWithDeepLink, requests no exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void openUrl(
            @NonNull final Uri url,
            @Nullable final Map<String, String> extraParams,
            @Nullable final String shortUrl
    ) {
        // Builds a navigation link to the URI. shortUrl (the suggestion text from the presenter)
        // becomes its query, and the widget type and the suggestion's URL params are added.
        SearchUiDeepLinkBuilder navDeepLinkBuilder = SearchUiDeepLinkBuilder.forNav(initiator, url);
        navDeepLinkBuilder = navDeepLinkBuilder.withQuery(shortUrl);
        navDeepLinkBuilder.widgetType = widgetType;
        navDeepLinkBuilder.extraParams = extraParams;
        this.finishWithDeepLink(navDeepLinkBuilder);
    }

    final void attachPresenter() {
        // Called from both the first-focus path and every later focus gain; the flag makes all but
        // the first call do nothing.
        if (!presenterAttached) {
            presenterAttached = true;
            presenter.attachView(this);
        }
    }

    @Override
    protected final void onFocusGained() {
        super.onFocusGained();
        attachPresenter();
    }

    @Override
    public final void setQuery(@NonNull final String query) {
        // Closes the popup with an app deep link for the query. The presenter calls this for
        // application suggestions, passing their text.
        finishWithDeepLink(SearchUiDeepLinkBuilder.forApp(initiator, query));
    }

    @Override
    public final void setLoading(final boolean loading) {
        // True while the presenter holds a non-empty suggestion list, which shows the divider;
        // false hides it.
        lineDivider.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showResultPage(
            @NonNull final String query,
            @NonNull final String source,
            @Nullable final Map<String, String> extraParams
    ) {
        // Builds a search deep link that carries the source as the from param, for example
        // from=input for a typed submit.
        SearchUiDeepLinkBuilder searchDeepLinkBuilder = SearchUiDeepLinkBuilder.forSearch(initiator, query);
        searchDeepLinkBuilder.widgetType = widgetType;
        searchDeepLinkBuilder = searchDeepLinkBuilder.appendParam("from", source);
        searchDeepLinkBuilder.extraParams = extraParams;
        this.finishWithDeepLink(searchDeepLinkBuilder);
    }
}
