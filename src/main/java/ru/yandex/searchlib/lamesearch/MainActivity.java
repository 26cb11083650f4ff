/*
 * Runs the main search screen: a query field drives a search manager whose providers fill
 * per-provider preview lists and an instant-suggest view, and picked items or typed queries are
 * turned into intents and launched. Each edit posts searchRunnable on the main-thread handler,
 * throttled by lastSearchTime; the manager then calls each PreviewAdapter's updateItems, which
 * either feeds suggestsAdapter or renders item views whose clicks go through openSearchItem to
 * launchIntent. onCreate builds the views and registers a package receiver that onDestroy
 * unregisters. onResume runs startup and handles the launching intent once through firstResume and
 * intentProcessed. Voice search passes through the permission callbacks, then
 * startActivityForResult, and its result comes back in onActivityResult.
 */
package ru.yandex.searchlib.lamesearch;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.R;
import ru.yandex.searchlib.SearchLibInternal;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.common.Config;
import ru.yandex.searchlib.deeplinking.ParcelableParams;
import ru.yandex.searchlib.items.BaseSearchItem;
import ru.yandex.searchlib.items.SuggestSearchItem;
import ru.yandex.searchlib.items.TempSuggestItem;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.notification.NotificationStarterHelper;
import ru.yandex.searchlib.promo.ActivityPromoLauncher;
import ru.yandex.searchlib.search.BaseSearchProvider;
import ru.yandex.searchlib.search.ISearchManager;
import ru.yandex.searchlib.search.history.HistorySearchProvider;
import ru.yandex.searchlib.search.suggest.InstantSuggest;
import ru.yandex.searchlib.search.suggest.SuggestionsSearchProvider;
import ru.yandex.searchlib.speechengine.SpeechEngineProvider;
import ru.yandex.searchlib.startup.StartupHelper;
import ru.yandex.searchlib.stat.StandaloneMetricaLogger;
import ru.yandex.searchlib.stat.StatCounterSender;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.PermissionUtils;
import ru.yandex.searchlib.util.Utils;
import ru.yandex.searchlib.util.ViewUtils;
import ru.yandex.searchlib.view.InstantSuggestView;
import ru.yandex.searchlib.voice.VoiceEngine;

public class MainActivity extends BaseSearchActivity implements PermissionUtils.PermissionsListener {

    private static final String LOG_TAG = "[SL:MainActivity]";
    /**
     * Request codes keep apart voice, settings and permission results; each handler acts only on
     * the code it owns and ignores the rest.
     */
    private static final int REQUEST_VOICE = 248;
    private static final int REQUEST_SETTINGS = 127;
    private static final int REQUEST_PERMISSIONS = 128;

    /**
     * Minimum gap in milliseconds between immediately posted searches while typing; an edit that
     * comes sooner is delayed by this amount instead.
     */
    private static final int DELTA_LAST_SEARCH = 500;

    private static final int MENU_DELETE_FROM_HISTORY = 112;

    /**
     * Bound to the main looper so searchRunnable runs on the UI thread, and a pending delayed run
     * can be cancelled with removeCallbacks.
     */
    @NonNull
    final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
     */
    private BroadcastReceiver packageReceiver;

    ISearchManager searchManager;
    StartupHelper startupHelper;
    StandaloneMetricaLogger logger;


    private StatCounterSender statSender;

    private NotificationPreferences notificationPrefs;

    private ClidManager clidManager;

    private VoiceEngine voiceEngine;

    /**
     * Set by a permission request or dialog and cleared on dismissal or on the permission result;
     * while true the voice button stays visible and a granted result starts recognition.
     */
    private boolean permissionPending;
    private Dialog permissionDialog;

    View clearButton;
    EditText queryInput;

    FloatingActionButton floatingButton;

    /**
     * Time of the last immediately posted search; the delayed path leaves it unchanged, so the gap
     * is always measured from the last immediate post.
     */
    long lastSearchTime;

    /**
     * Read by onBackPressed; cleared whenever the field empties, and for a history provider on any
     * non-empty edit.
     */
    PreviewAdapter expandedPreview = null;

    /**
     * passes the current query to the search manager; typing is throttled to one run per DELTA_LAST_SEARCH millis
     */
    @NonNull
    final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // getQueryText trims, so the manager never sees leading or trailing spaces.
            searchManager.setQuery(getQueryText());
        }
    };

    /**
     * Whether the field was non-empty after the previous edit, so the clear, voice and floating
     * buttons are toggled only when the field goes from empty to filled or back.
     */
    boolean hasQuery = false;

    /**
     * True until the first onResume after a create, which alone handles the launching intent's
     * query, clid data and promo.
     */
    private boolean firstResume;

    /**
     * Guards the voice-intent check so it runs once, either from onNewIntent or from the first
     * onResume.
     */
    private boolean intentProcessed;

    /**
     * Ensures logSuggestShown fires once per non-empty query; it is reset when the field becomes
     * empty.
     */
    boolean resultsShown;

    /**
     * Text produced by voice recognition; any later edit drops it, so only unchanged voice text is
     * tagged as voice on search.
     */
    String voiceQuery = null;

    private View voiceSearchButton;

    final SuggestsAdapter suggestsAdapter = new SuggestsAdapter();

    /**
     * Only REQUEST_PERMISSIONS marks a request as pending; other request ids are ignored here and
     * in the two callbacks below.
     */
    @Override
    public void onPermissionRequested(final int requestId, @NonNull final String[] permissions) {
        switch (requestId) {
            case REQUEST_PERMISSIONS:
                permissionPending = true;
                break;
        }
    }

    @Override
    public void onPermissionDialogShown(final int requestId, @NonNull final Dialog dialog) {
        switch (requestId) {
            case REQUEST_PERMISSIONS:
                // The dialog is kept so dismissPermissionDialog can close it when the activity
                // pauses or voice is started again.
                permissionDialog = dialog;
                permissionPending = true;
                break;
        }
    }

    @Override
    public void onPermissionDialogDismissed(final int requestId) {
        switch (requestId) {
            case REQUEST_PERMISSIONS:
                permissionPending = false;
                permissionDialog = null;
                break;
        }
    }

    /**
     * Forwards package added, changed and removed broadcasts to the search manager, passing the
     * action and the package name. It is static and holds only the manager, so it keeps no
     * reference to the activity.
     */
    private static class PackageChangedReceiver extends BroadcastReceiver {
        @NonNull
        private final ISearchManager manager;

        private PackageChangedReceiver(@NonNull final ISearchManager manager) {
            this.manager = manager;
        }

        @Override
        public void onReceive(@NonNull final Context context, final Intent intent) {
            SearchLibInternalCommon.logIntent("PackageChangedReceiver", "onReceive", intent);
            // Broadcasts with no intent, no data URI or an empty action are dropped before
            // reaching the manager.
            if (null == intent) {
                return;
            }

            final Uri data = intent.getData();
            if (null == data) {
                return;
            }

            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            // For a package data URI the scheme-specific part is the package name, so
            // "package:com.example.app" gives "com.example.app".
            final String packageName = data.getEncodedSchemeSpecificPart();
            manager.search(context, action, packageName);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        notificationPrefs = SearchLibInternalCommon.getNotificationPreferences();
        clidManager = SearchLibInternalCommon.getClidManager();

        logger = SearchLibInternal.getMetricaLogger();
        statSender = SearchLibInternal.getStatCounterSender();
        notificationPrefs = SearchLibInternalCommon.getNotificationPreferences();
        startupHelper = SearchLibInternal.getStartupHelper();
        voiceEngine = SearchLibInternalCommon.getVoiceEngine();
        searchManager = new MainSearchManager(this, SearchLibInternal.getSearchProvidersConfig());

        // The launch counter grows only on a fresh create; a recreation with saved state, such as
        // after rotation, does not count again.
        if (savedInstanceState == null) {
            notificationPrefs.edit().setMainActivityLaunchCount(notificationPrefs.getMainActivityLaunchCount() + 1).apply();
        }

        setContentView(R.layout.searchlib_main);

        InstantSuggestView suggestsView = ViewUtils.findViewById(this, R.id.suggests);

        suggestsView.setAdapter(suggestsAdapter);
        // A fact with a URL opens that URL directly; a fact with only a query copies it into the
        // field and searches with source "fact". A fact with an empty query is logged and ignored.
        suggestsView.setFactClickListener(new InstantSuggestView.SuggestClickListener() {
            @Override
            public void onSuggestClick(@NonNull final InstantSuggest suggest) {
                final String query = suggest.getQuery();
                if (!TextUtils.isEmpty(query)) {
                    final Uri url = suggest.getUrl();
                    if (url != null) {
                        logger.logFactClicked(true);
                        final SuggestSearchItem suggestSearchItem = new SuggestSearchItem(query, url.toString());
                        launchIntent(suggestSearchItem);
                    } else {
                        logger.logFactClicked(false);
                        setQueryText(query);
                        searchFromSource("fact");
                    }
                } else {
                    Log.d(LOG_TAG, "Empty suggest query!");
                }
            }
        });
        // A plain suggestion only fills the field; the text watcher then schedules a search for
        // it.
        suggestsView.setSuggestClickListener(new InstantSuggestView.SuggestClickListener() {
            @Override
            public void onSuggestClick(@NonNull final InstantSuggest suggest) {
                logger.logSuggestClicked(1, false);
                setQueryText(suggest.getQuery());
            }
        });

        firstResume = true;
        intentProcessed = false;

        clearButton = findViewById(R.id.omnibox_clear_query);
        queryInput = (EditText) findViewById(R.id.omnibox_query);

        voiceSearchButton = findViewById(R.id.omnibox_voice_search);

        final LinearLayout providersList = ViewUtils.findViewById(this, R.id.providersList);

        View searchButton = ViewUtils.findViewById(this, R.id.omnibox_btn_search);

        floatingButton = ViewUtils.findViewById(this, R.id.fab);

        View menuButton = ViewUtils.findViewById(this, R.id.omnibox_menu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainSettingsActivity.start(MainActivity.this, REQUEST_SETTINGS);
                overridePendingTransition(R.anim.searchlib_slide_in_left, R.anim.searchlib_not_animate);
            }
        });

        // Copies the startup UUID to the clipboard and shows it in a toast. It returns true even
        // when the UUID is null, so the long press never also counts as a click.
        menuButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                final String uuid = startupHelper.getUuid();
                if (null != uuid) {
                    final ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("uuid", uuid));
                    Toast.makeText(MainActivity.this, "UUID скопирован в буфер обмена\n" + uuid, Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Clearing the text fires afterTextChanged, which hides this button and shows the
                // voice button again.
                queryInput.setText("");
                showKeyboard();
            }
        });

        queryInput.addTextChangedListener(
                new TextWatcher() {
                    long now;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (voiceQuery != null) {
                            voiceQuery = null;
                        }
                        // Typing "a" into an empty field takes the first branch: clear button
                        // shown, voice and floating buttons hidden. Typing "b" after it takes
                        // neither branch, because hasQuery is already true.
                        if (s.length() > 0 && !hasQuery) {
                            clearButton.setVisibility(View.VISIBLE);
                            updateVoiceButton(false);
                            hasQuery = true;
                            floatingButton.hide();
                        } else if (s.length() == 0) {
                            clearButton.setVisibility(View.GONE);
                            updateVoiceButton(true);
                            hasQuery = false;
                            expandedPreview = null;
                            floatingButton.show();
                            resultsShown = false;
                        }

                        // A history preview is collapsed as soon as any text is typed, since it
                        // applies only to an empty query.
                        if (s.length() > 0 && expandedPreview != null) {
                            if (expandedPreview.provider instanceof HistorySearchProvider) {
                                expandedPreview = null;
                            }
                        }

                        // With lastSearchTime 1000, an edit at 1700 posts a search at once and
                        // sets lastSearchTime to 1700. An edit at 1300 instead cancels any pending
                        // run and reposts it for 1800, so a fast burst of typing yields one search
                        // after the last keystroke.
                        now = System.currentTimeMillis();
                        if (now - lastSearchTime > DELTA_LAST_SEARCH) {
                            lastSearchTime = now;
                            handler.post(searchRunnable);
                        } else {
                            handler.removeCallbacks(searchRunnable);
                            handler.postDelayed(searchRunnable, DELTA_LAST_SEARCH);
                        }
                    }
                });
        queryInput.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Any of these editor actions starts a search, as does hardware Enter
                        // arriving as IME_NULL. For IME_NULL only the key-down event counts, so
                        // one press gives one search. Returning true stops the IME from handling
                        // the action further.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH
                                || actionId == EditorInfo.IME_ACTION_DONE
                                || actionId == EditorInfo.IME_ACTION_GO
                                || actionId == EditorInfo.IME_ACTION_SEND
                                || actionId == EditorInfo.IME_ACTION_NEXT
                                || (actionId == EditorInfo.IME_NULL && event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                            searchFromSource("input");
                            return true;
                        }
                        return false;
                    }
                });

        voiceSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndStartVoice();
            }
        });
        // Starts hidden; onResume calls updateVoiceButton(true), which decides whether it is
        // shown.
        voiceSearchButton.setVisibility(View.GONE);

        // Touching the results area hides the keyboard; returning false lets the scroll view still
        // handle the touch and scroll.
        ViewUtils.findViewById(this, R.id.scroll).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.v(LOG_TAG, "Scroll View - on Touch");
                hideKeyboard();
                return false;
            }
        });

        // One row is inflated per provider, and each gets a PreviewAdapter bound to its inner
        // list. showPreview registers that adapter under the provider's key, so later results for
        // that provider land in that row.
        providersList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);

        for (int i = 0; i < searchManager.getCount(); i++) {
            final BaseSearchProvider provider = searchManager.getProvider(i);
            final View item = inflater.inflate(R.layout.searchlib_search_provider, providersList, false);

            final LinearLayout providerList = (LinearLayout) item.findViewById(R.id.providerList);

            final PreviewAdapter previewAdapter = new PreviewAdapter(this, providerList, provider);

            searchManager.showPreview(provider.getKey(), previewAdapter);

            providersList.addView(item);
        }

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchFromSource("input");
            }
        });

        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMainUri();
            }
        });

        // Runs after every preview adapter is registered, so the initial results have somewhere to
        // go.
        searchManager.reset();

        // Package broadcasts carry a "package:" data URI, so the filter matches them only with
        // this data scheme added.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        packageReceiver = new PackageChangedReceiver(searchManager);
        registerReceiver(packageReceiver, intentFilter);
    }

    /**
     * render registers every item view for a context menu and tags it with its item, so the tag
     * cast here holds for those views. Only history items get the menu entry; after the entry's
     * action the manager is refreshed so the previews redraw.
     */
    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        final BaseSearchItem item = (BaseSearchItem) v.getTag();

        if (item.isFromHistory()) {
            menu.add(Menu.NONE, MENU_DELETE_FROM_HISTORY, 0, getString(R.string.searchlib_suggest_menu_delete_from_history))
                    .setOnMenuItemClickListener(
                            new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    searchManager.openItem(item);
                                    searchManager.refresh();
                                    return true;
                                }
                            });
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate; leaving a receiver registered past destroy would
        // leak it.
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A search-key press shows the keyboard and is consumed. Any other key, and the search
        // key's up event, falls through to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    showKeyboard();
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        searchManager.hideSuggests();

        // A null intent counts as not fake; only a fake intent triggers startup here.
        final boolean fake = (intent != null) && intent.getBooleanExtra("fake_intent", false);

        if (fake) {
            runStartup();
        }

        setQueryText("");
        clidManager.handleIntent(intent);

        // keeps onResume from handling the voice intent a second time
        intentProcessed = true;

        if (intent != null) {
            handleVoiceIntent(intent);
            handleIntentQuery(intent);
        }
    }

    private void handleVoiceIntent(@NonNull final Intent intent) {
        if (isVoiceSearchIntent(intent)) {
            checkAndStartVoice();
        }
    }

    /**
     * Missing extras default to false, so an intent without them is treated as a plain launch.
     */
    private boolean isVoiceSearchIntent(@NonNull final Intent intent) {
        return intent.getBooleanExtra("voice_search", false);
    }

    /**
     * Dismissing the permission dialog on pause also clears permissionPending, so a stale request
     * cannot start voice after the user returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.v(LOG_TAG, "PAUSE");
        searchManager.hideKeyboard();
        dismissPermissionDialog();
    }

    /**
     * An empty permissions array carries no result and is ignored. For REQUEST_PERMISSIONS the
     * notification is restarted only when this app is the clid manager's active package; an
     * interrupted lookup counts as not ours. Voice then starts only if a request was pending and
     * every permission the current speech provider requires was granted.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        if (permissions.length == 0) {
            return;
        }
        final Set<String> granted = PermissionUtils.getGrantedPermissions(this, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                boolean ours;
                try {
                    ours = getPackageName().equals(clidManager.getActivePackageName());
                } catch (InterruptedException e) {
                    ours = false;
                }
                if (ours) {
                    NotificationStarterHelper.restartOnSettingChanged(this);
                }
                if (permissionPending) {
                    permissionPending = false;

                    final SpeechEngineProvider provider = SearchLibInternalCommon.getSpeechEngineProvider(this);
                    if (provider != null && granted.containsAll(provider.getRequiredPermissions().keySet())) {
                        startVoiceRecognition();
                    }
                }
                break;
        }
    }

    /**
     * Startup runs unless the activity was opened from the notification. The launching intent is
     * handled only on the first resume. Each later resume resets the manager when the cache has no
     * generated date or is older than Config.CACHE_TIMEOUT, so stale results are not shown.
     */
    @Override
    protected void onResume() {
        super.onResume();

        final Intent intent = getIntent();

        final boolean fromNotification = intent != null && isFromNotification(intent);

        if (!fromNotification) {
            runStartup();
        }

        collapseStatusBar();

        if (!intentProcessed) {
            intentProcessed = true;
            if (intent != null) {
                handleVoiceIntent(intent);
            }
        }

        // The promo is shown only on a first resume that is a normal launch, never when opened for
        // voice or straight to results.
        if (firstResume) {
            firstResume = false;
            clidManager.handleIntent(intent);
            if (intent != null) {
                handleIntentQuery(intent);
            }
            if (isNormalLaunch(intent)) {
                showPromo();
            }
        } else {
            // invalidate cache
            Date generated = SearchLibInternalCommon.getCacheInfo().getGeneratedDate();
            if (generated == null || new Date().getTime() - generated.getTime() > Config.CACHE_TIMEOUT) {
                Log.v(LOG_TAG, "INVALIDATING CACHE");
                searchManager.clearQuery();
                searchManager.reset();
            }
        }

        showKeyboard();
        Log.v(LOG_TAG, "RESUME");
        searchManager.showSuggests();

        updateSoftInputMode(getResources().getConfiguration().orientation);

        updateVoiceButton(true);
    }

    /**
     * A null intent counts as normal; an intent with voice_search or proceed_to_serp set does not,
     * and so shows no promo.
     */
    private boolean isNormalLaunch(@Nullable final Intent intent) {
        return intent == null || (!isVoiceSearchIntent(intent) && !shouldProceedToSerp(intent));
    }

    /**
     * Landscape pans the window to keep the field visible above the keyboard; portrait resizes the
     * layout instead.
     */
    private void updateSoftInputMode(final int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * A confirmed settings change hides suggestions and restarts the notification. A voice result
     * places the "result" extra in the field as a voice query and searches with source "voice".
     * Cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS && resultCode == RESULT_OK) {
            searchManager.hideSuggests();
            NotificationStarterHelper.restartOnSettingChanged(MainActivity.this);
        } else if (requestCode == REQUEST_VOICE && resultCode == RESULT_OK) {
            setVoiceQuery(data.getStringExtra("result"));
            searchFromSource("voice");
        }
    }

    /**
     * Back first collapses an expanded preview, then clears a non-empty query, and only then
     * leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (expandedPreview != null) {
            expandedPreview = null;
            searchManager.refresh();
        } else if (!TextUtils.isEmpty(getQueryText())) {
            setQueryText("");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig != null) {
            updateSoftInputMode(newConfig.orientation);
        }
    }

    /**
     * "  cat " gives "cat", and text made only of spaces gives "", which searchFromSource treats
     * as no query.
     */
    @Override
    public String getQueryText() {
        return queryInput.getText().toString().trim();
    }

    /**
     * With the notification bar enabled, clicks from it are counted, but the counter stops growing
     * once it passes 1, so the stored value caps at 2. A stored 0 becomes 1 and restarts the
     * notification; 1 becomes 2; 2 stays 2. The restart happens only on the very first click.
     */
    private void handleIntentQuery(@NonNull final Intent intent) {
        final boolean fromNotification = isFromNotification(intent);

        if (fromNotification && notificationPrefs.isBarEnabled()) {
            final int nbClickedCount = notificationPrefs.getNbClickedCount();
            if (nbClickedCount <= 1) {
                notificationPrefs.edit().setNbClickedCount(nbClickedCount + 1).apply();
            }
            if (nbClickedCount + 1 == 1) {
                NotificationStarterHelper.restartOnSettingChanged(this);
            }
        }

        // A non-empty "query" extra switches on voice mode. With proceed_to_serp the query fills
        // the field, and in voice mode it is searched at once with the optional serp_params.
        // Without proceed_to_serp the field is focused and its text selected, ready to be
        // replaced.
        if (fromNotification) {
            String query = intent.getStringExtra("query");
            final boolean voiceMode = !TextUtils.isEmpty(query);
            searchManager.setVoiceMode(voiceMode);

            if (shouldProceedToSerp(intent)) {
                setQueryText(query);

                if (voiceMode) {
                    final ParcelableParams serpParams = intent.getParcelableExtra("serp_params");
                    searchWithParams(query, serpParams != null ? serpParams.getParams() : null);
                }
            } else {
                queryInput.requestFocus();
                queryInput.selectAll();
            }
        }
    }

    private boolean shouldProceedToSerp(@NonNull final Intent intent) {
        return intent.getBooleanExtra("proceed_to_serp", false);
    }

    private boolean isFromNotification(@NonNull final Intent intent) {
        return "notification".equals(intent.getStringExtra("from"));
    }

    /**
     * Does nothing for an empty trimmed query. Source "bar_trend" goes through searchWithParams
     * with no params; every other source goes through searchWithSource.
     */
    public void searchFromSource(@NonNull final String source) {
        final String query = getQueryText();
        if (TextUtils.isEmpty(query)) {
            return;
        }
        if (source.equals("bar_trend")) {
            searchWithParams(query, null);
        } else {
            searchWithSource(source, query);
        }
    }

    /**
     * Attaches the voice text only when the field still holds the recognised text, because any
     * edit resets voiceQuery to null.
     */
    private void searchWithSource(@NonNull final String source, @NonNull final String query) {
        final SuggestSearchItem item = new SuggestSearchItem(query, true, null);
        if (voiceQuery != null) {
            item.setVoiceQuery(voiceQuery);
        }
        logger.logSearch(source, startupHelper.getUuid());
        statSender.countSearch();
        launchIntent(item);
    }

    /**
     * Always logs the source as "bar_trend", including when called for a query from the
     * notification.
     */
    private void searchWithParams(@NonNull final String query, @Nullable final Map<String, String> params) {
        final SuggestSearchItem item = new SuggestSearchItem(query, true, params);
        logger.logSearch("bar_trend", startupHelper.getUuid());
        statSender.countSearch();
        launchIntent(item);
    }

    /**
     * A no-op when no dialog is held; otherwise it clears the pending flag and dismisses the
     * dialog only if it is still showing.
     */
    private void dismissPermissionDialog() {
        if (permissionDialog == null) {
            return;
        }
        permissionPending = false;

        if (permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = null;
    }

    /**
     * Feeds the instant-suggest view. It starts with an empty list, so getCount is 0 before the
     * first results arrive; setSuggests stores the given list and tells the view to redraw.
     */
    private static class SuggestsAdapter extends InstantSuggestView.Adapter {

        @NonNull
        private List<TempSuggestItem> suggests = Collections.emptyList();

        @Override
        public int getCount() {
            return suggests.size();
        }

        @NonNull
        @Override
        public InstantSuggest getSuggest2(final int position) {
            return suggests.get(position).getSuggest();
        }

        public void setSuggests(@NonNull final List<TempSuggestItem> suggests) {
            this.suggests = suggests;
            dispatchDataChanged();
        }
    }

    /**
     * Logs the click even when the title is empty, but an empty title launches nothing. Searches
     * are counted only for items that proceed to results, logged as "history" or with a source
     * derived from the item type.
     */
    void openSearchItem(@NonNull final BaseSearchItem item) {
        logger.logSuggestClicked(item.getItemType(), item.isFromHistory());
        final String query = item.getTitle();
        if (!TextUtils.isEmpty(query)) {
            setQueryText(query);
            if (item.proceedsToSerp()) {
                statSender.countSearch();
                if (item.isFromHistory()) {
                    logger.logSearch("history", startupHelper.getUuid());
                } else {
                    logger.logSearch(StandaloneMetricaLogger.getSearchSource(item.getItemType()), startupHelper.getUuid());
                }
            }
            launchIntent(item);
        }
    }

    /**
     * Shown only when the caller passes true, the field is empty, and either a permission request
     * is pending or the voice engine is available.
     */
    void updateVoiceButton(boolean result) {
        voiceSearchButton.setVisibility(result && TextUtils.isEmpty(queryInput.getText()) && (permissionPending || voiceEngine.isAvailable(this)) ? View.VISIBLE : View.GONE);
    }

    /**
     * Closes any earlier permission dialog first. Without an active speech provider nothing
     * happens. If the permission check returns true, recognition starts now; otherwise starting it
     * is left to onRequestPermissionsResult.
     */
    void checkAndStartVoice() {
        dismissPermissionDialog();
        final SpeechEngineProvider activeProvider = SearchLibInternalCommon.getSpeechEngineProvider(this);
        if (activeProvider != null && PermissionUtils.checkOrRequestPermissions(this, REQUEST_PERMISSIONS, this, activeProvider.getRequiredPermissions())) {
            startVoiceRecognition();
        }
    }

    /**
     * If voice search is unavailable, a short toast is shown instead of launching recognition.
     */
    private void startVoiceRecognition() {
        if (SearchLibInternal.isVoiceSearchAvailable(this)) {
            startActivityForResult(
                    VoiceSearchActivity.createIntent(this, Utils.getVoiceLanguage(this, "en-US")),
                    REQUEST_VOICE);
        } else {
            Toast.makeText(this, "Not supported", Toast.LENGTH_SHORT).show();
        }
    }

    private void runStartup() {
        Log.v(LOG_TAG, "RUNNING STARTUP");
        startupHelper.runStartup();
    }

    private void showPromo() {
        ActivityPromoLauncher promoLauncher = new ActivityPromoLauncher(getApplicationContext());
        SearchLibInternal.getPromoController().tryShowPromo(promoLauncher);
    }

    /**
     * Opens the main URI with whatever app handles ACTION_VIEW for it.
     */
    void openMainUri() {
        Uri resultUrl = SearchLibInternal.getMainUriProvider().getMainUri();
        startActivity(
                new Intent(Intent.ACTION_VIEW, resultUrl));
    }

    /**
     * An inner class, so it can read the activity's query field, logger, suggestsAdapter and
     * searchManager. Each instance serves one provider and one container.
     */
    public class PreviewAdapter {

        final BaseSearchProvider provider;

        private final ViewGroup container;
        private final BaseSearchActivity activity;
        private List<? extends BaseSearchItem> items;

        PreviewAdapter(BaseSearchActivity activity, ViewGroup container, BaseSearchProvider provider) {
            this.container = container;
            this.activity = activity;
            this.provider = provider;
        }

        public BaseSearchProvider getProvider() {
            return provider;
        }

        <SearchItem extends BaseSearchItem> void updateItems(List<SearchItem> items) {
            // Logs that suggestions were shown once, when the first non-empty list arrives while
            // the field has text.
            if (!items.isEmpty() && !MainActivity.this.resultsShown && MainActivity.this.queryInput.getText().length() > 0) {
                MainActivity.this.resultsShown = true;
                MainActivity.this.logger.logSuggestShown();
            }

            // Results from the suggestions provider go to the instant-suggest view and are not
            // rendered here; the cast relies on that provider delivering TempSuggestItem lists.
            if (provider instanceof SuggestionsSearchProvider) {
                suggestsAdapter.setSuggests((List<TempSuggestItem>) items);
            } else {
                this.items = items;

                render();
            }
        }

        /**
         * Clears the container first, so repeated calls replace the views rather than add to them.
         * At most 10 items are drawn: 14 items give 10 and 3 items give 3. For the suggestions
         * provider while the manager is not visible, all 14 are drawn. Null entries are skipped
         * but still count toward the limit.
         */
        void render() {
            container.removeAllViews();

            if (items == null || items.size() == 0) {
                return;
            }

            int max = 10;
            if (items.size() < max) {
                max = items.size();
            }
            if (provider instanceof SuggestionsSearchProvider && !searchManager.isVisible()) {
                max = items.size();
            }

            final LayoutInflater inflater = LayoutInflater.from(activity);

            for (int j = 0; j < max; j++) {
                final BaseSearchItem item = items.get(j);
                if (item != null) {
                    final View view = inflater.inflate(item.getViewId(), container, false);

                    item.drawView(activity, view);

                    // The tag is what onCreateContextMenu reads back to decide whether to offer
                    // deletion from history.
                    registerForContextMenu(view);
                    view.setTag(item);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openSearchItem(item);
                        }
                    });

                    container.addView(view);
                }
            }
        }
    }

    /**
     * setQueryText fires the text watcher, which resets voiceQuery, so voiceQuery must be assigned
     * after the text is set or it would be lost at once.
     */
    public void setVoiceQuery(String query) {
        setQueryText(query);
        voiceQuery = query;
    }

    public void setQueryText(String text) {
        // setText fires the text watcher, so every programmatic change also schedules a search and
        // updates the buttons.
        queryInput.setText(text);
        // после установки нового текста перемещаем курсор в конец
        queryInput.setSelection(queryInput.getText().length());
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(queryInput.getWindowToken(), 0);
        }
    }

    /**
     * Focus is taken at once, but the soft keyboard is requested 500 ms later through a runnable
     * posted on the view.
     */
    void showKeyboard() {
        queryInput.requestFocus();
        queryInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(queryInput, 0);
                }
            }
        }, 500);
    }

    /**
     * Turns voice mode off, records the item in history when history is enabled, and hides the
     * keyboard. An item without an intent stops there, after the history step. When logging is on,
     * the intent's URI and each query parameter are logged. A missing target activity is logged
     * and not rethrown.
     */
    void launchIntent(BaseSearchItem item) {
        searchManager.setVoiceMode(false);

        if (SearchLibInternal.getSearchSettings().isHistoryEnabled()) {
            searchManager.openItemWithOptions(item, true, false);
        }

        hideKeyboard();

        final Intent intent = item.getIntent();
        if (intent == null) {
            return;
        }

        final Uri data = intent.getData();

        if (data != null && Log.isEnabled()) {
            Log.v(LOG_TAG, "Start log: [" + data.toString() + "]");
            for (String key : data.getQueryParameterNames()) {
                Log.v(LOG_TAG, "    " + key + " : " + data.getQueryParameter(key));
            }
            Log.v(LOG_TAG, "Finish log");
        }

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(LOG_TAG, "", e);
        }
    }

    /**
     * Collapses the status bar by calling "collapse" via reflection on the "statusbar" service;
     * any Throwable, such as a missing method or denied access, is logged and ignored.
     */
    private void collapseStatusBar() {
        try {
            final Object service = getSystemService("statusbar");
            if (service != null) {
                final Method collapse = service.getClass().getMethod("collapse");
                collapse.invoke(service);
            }
        } catch (Throwable th) {
            Log.v(LOG_TAG, "Can't close statusbar");
        }
    }
}
