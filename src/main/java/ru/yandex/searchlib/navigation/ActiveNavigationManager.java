/*
 * Tracks navigation lookups per lowercased query. start opens one NavigationSession for each query
 * that is not yet known, and the manager receives each session's outcome through its
 * NavigationSessionListener callbacks. Results for non-final queries are cached in actions, so a
 * later final start with the same text is answered at once. A result or error for the query marked
 * final goes to the listener, and then all state is cleared. The sessions map, the actions map and
 * finalQuery are shared state used by start, the callbacks and cancel, all of which are marked for
 * the UI thread.
 */
package ru.yandex.searchlib.navigation;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import ru.yandex.searchlib.util.Log;

/*package*/ class ActiveNavigationManager extends NavigationManager implements NavigationSession.NavigationSessionListener {
    private static final String TAG = ActiveNavigationManager.class.getSimpleName();

    /**
     * Sessions still running, keyed by lowercased query. An entry leaves this map when its session
     * reports an action or an error, or when the whole state is cleared.
     */
    @NonNull
    private final Map<String, NavigationSession> sessions = new HashMap<>();

    /**
     * Outcomes of finished non-final sessions, keyed by query. A value may be null when no action
     * was found, so containsKey, not get, tells "known, nothing found" apart from "not yet known".
     */
    @NonNull
    private final Map<String, NavigationAction> actions = new HashMap<>();

    @NonNull
    private final NavigationRetriever retriever;

    @NonNull
    private final NavigationActionProvider actionProvider;

    /**
     * Held weakly: if the listener is gone when a final result arrives, handleNavigationAction
     * logs and drops the result.
     */
    @NonNull
    private final Reference<NavigationListener> listenerRef;

    /**
     * Query of the latest final start whose action was not yet known. Only a callback for exactly
     * this query reaches the listener.
     */
    @Nullable
    private String finalQuery = null;

    ActiveNavigationManager(@NonNull final NavigationRetriever retriever, @NonNull final NavigationActionProvider actionProvider,
                            @NonNull final NavigationListener listener) {
        this.retriever = retriever;
        this.actionProvider = actionProvider;
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * Forgets sessions without calling anything on them; cancel calls clear on each session before
     * coming here.
     */
    private void clearState() {
        sessions.clear();
        actions.clear();
        finalQuery = null;
    }

    private void handleNavigationAction(@NonNull final String query, @Nullable final NavigationAction navigationAction) {
        if (Log.isEnabled()) {
            Log.d(TAG, String.format("ActiveNavigationManager.handleNavigationAction(\"%s\", %s", query, navigationAction));
        }
        // State is reset before notifying, so after any final answer the next start begins with
        // empty maps and no final query.
        clearState();
        final NavigationListener listener = listenerRef.get();
        if (listener != null) {
            if (Log.isEnabled()) {
                Log.d(TAG, String.format("Listener is found, call onNavigationAction(\"%s\", %s)", query, navigationAction));
            }
            listener.onNavigationAction(query, navigationAction);
        } else {
            if (Log.isEnabled()) {
                Log.d(TAG, String.format("Listener is not found, navigation action %s for \"%s\" will be dropped", navigationAction, query));
            }
        }
    }

    @Override
    @UiThread
    public void cancel() {
        if (Log.isEnabled()) {
            Log.d(TAG, "ActiveNavigationManager.cancel()");
        }
        // Each running session's clear is called before the maps are emptied.
        for (final NavigationSession session : sessions.values()) {
            session.clear();
        }
        clearState();
    }

    @Override
    @UiThread
    public void start(@NonNull final Context context, @NonNull String query, final boolean isFinal) {
        // Lowercased so that "Maps" and "maps" share one session and one cached action; both maps
        // are keyed by this form.
        query = query.toLowerCase();
        if (Log.isEnabled()) {
            Log.d(TAG, String.format("ActiveNavigationManager.start(\"%s\", %s)", query, isFinal ? "final" : "!final"));
        }
        if (isFinal) {
            // A cached outcome, even a null one, answers a final query at once. For example,
            // start("Maps", false) caches under "maps" when its session finishes, and a later
            // start("maps", true) notifies the listener without a new session.
            if (actions.containsKey(query)) {
                if (Log.isEnabled()) {
                    Log.d(TAG, String.format("Action for \"%s\" is already retrieved, notify listener", query));
                }
                handleNavigationAction(query, actions.get(query));
                return;
            } else {
                if (Log.isEnabled()) {
                    Log.d(TAG, String.format("Set final query to \"%s\"", query));
                }
                // The answer is still pending, so remember the query and forward its callback when
                // it arrives. A session already running for it is reused by the check below.
                finalQuery = query;
            }
        }
        // A session starts only when the query has neither a running session nor a cached outcome,
        // so repeated starts with the same text create a single session.
        if (!sessions.containsKey(query) && !actions.containsKey(query)) {
            if (Log.isEnabled()) {
                Log.d(TAG, String.format("Neither session nor action is found for \"%s\", start new session", query));
            }
            final NavigationSession session = new NavigationSession(context, query, retriever, actionProvider, this);
            sessions.put(query, session);
            session.start();
        }
    }

    @Override
    @UiThread
    public void onNavigationError(@NonNull final String query, @NonNull final Exception e) {
        if (Log.isEnabled()) {
            Log.d(TAG, String.format("ActiveNavigationManager.onNavigationError(\"%s\", \"%s\")", query, e));
        }
        // An error for the final query is reported as a null action, so the listener still gets a
        // reply. For any other query only the session is dropped, so a later start for it opens a
        // new session.
        if (query.equals(finalQuery)) {
            if (Log.isEnabled()) {
                Log.d(TAG, String.format("\"%s\" is a final query, notify listener", query));
            }
            handleNavigationAction(query, null);
        } else {
            if (Log.isEnabled()) {
                Log.d(TAG, String.format("\"%s\" is not final query, remove session", query));
            }
            sessions.remove(query);
        }
    }

    @Override
    @UiThread
    public void onNavigationAction(@NonNull final String query, @Nullable final NavigationAction action) {
        if (Log.isEnabled()) {
            Log.d(TAG, String.format("ActiveNavigationManager.onNavigationAction(\"%s\", %s)", query, action));
        }
        // Non-final outcomes are cached, null included, so a following final start of the same
        // query is answered from actions.
        if (query.equals(finalQuery)) {
            if (Log.isEnabled()) {
                Log.d(TAG, String.format("\"%s\" is a final query, notify listener", query));
            }
            handleNavigationAction(query, action);
        } else {
            if (Log.isEnabled()) {
                Log.d(TAG, String.format("\"%s\" is not final query, remove session and add action", query));
            }
            sessions.remove(query);
            actions.put(query, action);
        }
    }
}
