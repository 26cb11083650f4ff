/*
 * Ties one query to one navigation lookup and delivers the outcome to a listener that is held only
 * weakly. start runs on the UI thread and hands the query to NavigationRetriever once, passing
 * this session as its callback. The retriever calls back on its worker thread, where onResponse
 * turns the response into a NavigationAction through the action provider. Each result is then
 * wrapped in a Runnable passed to Utils.a, and that Runnable re-reads the listener before calling
 * it. clear drops the listener, after which start does nothing and later results are discarded.
 */
package ru.yandex.searchlib.navigation;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.Utils;

class NavigationSession implements NavigationRetriever.NavigationResponseListener {

    static final String TAG = "NavigationSession";

    @NonNull
    private final Context context;

    @NonNull
    private final NavigationRetriever retriever;

    @NonNull
    private final NavigationActionProvider actionProvider;

    /**
     * Weak so that a pending request does not keep the listener alive; once it is collected or
     * cleared, isListenerGone returns true.
     */
    @NonNull
    final Reference<NavigationSessionListener> listenerRef;

    @NonNull
    final String query;

    /**
     * Guards against a second retrieve; it is read and written only in start, which is marked for
     * the UI thread.
     */
    private boolean started = false;

    NavigationSession(@NonNull final Context context,
                      @NonNull final String query,
                      @NonNull final NavigationRetriever retriever,
                      @NonNull final NavigationActionProvider actionProvider,
                      @NonNull final NavigationSessionListener listener) {
        this.context = context.getApplicationContext();
        this.query = query;
        this.retriever = retriever;
        this.actionProvider = actionProvider;
        this.listenerRef = new WeakReference<>(listener);
    }

    @UiThread
    public void clear() {
        listenerRef.clear();
    }

    public boolean isListenerGone() {
        return listenerRef.get() == null;
    }

    @Override
    public void onError(@NonNull final Exception exception) {
        if (Log.isEnabled()) {
            Log.d(TAG, String.format("Navigations retrieved for \"%s\"", query));
        }

        // Skips the hand-off entirely when nobody is left to notify.
        if (isListenerGone()) {
            return;
        }

        Utils.a(new Runnable() {
            @Override
            public void run() {
                // Read again inside the Runnable because the listener can be cleared or collected
                // between the check above and this run.
                final NavigationSessionListener listener = listenerRef.get();
                if (listener != null) {
                    if (Log.isEnabled()) {
                        Log.d(TAG, String.format("Listener is found, call onError(\"%s\", \"%s\")",
                                query, exception));
                    }
                    listener.onError(query, exception);
                } else {
                    if (Log.isEnabled()) {
                        Log.d(TAG, String.format("Listener is not found, navigation error \"%s\" "
                                        + "for \"%s\" will be ignored",
                                exception, query));
                    }
                }
            }
        });
    }

    @WorkerThread
    @Override
    public void onResponse(@Nullable final NavigationResponse response) {
        if (Log.isEnabled()) {
            Log.d(TAG, String.format("Navigations retrieved for \"%s\"", query));
        }

        // Checked before asking the action provider, so no action is built for a session that was
        // already cleared.
        if (isListenerGone()) {
            return;
        }

        if (Log.isEnabled()) {
            Log.d(TAG, String.format("Get navigation action for \"%s\"", query));
        }
        // A null response yields a null action without calling the provider, and the listener then
        // receives onNavigationAction with null.
        @Nullable final NavigationAction navigationAction =
                response != null ? actionProvider.provide(context, response) : null;
        if (Log.isEnabled()) {
            Log.d(TAG, String.format("Navigation action %s for \"%s\" is got",
                    navigationAction, query));
        }

        Utils.a(new Runnable() {
            @Override
            public void run() {
                final NavigationSessionListener listener = listenerRef.get();
                if (listener != null) {
                    if (Log.isEnabled()) {
                        Log.d(TAG, String.format(
                                "Listener is found, call onNavigationAction(\"%s\", %s)",
                                query, navigationAction));
                    }
                    listener.onNavigationAction(query, navigationAction);
                } else {
                    if (Log.isEnabled()) {
                        Log.d(TAG, String.format(
                                "Listener is not found, navigation action %s for \"%s\" "
                                        + "will be dropped",
                                navigationAction, query));
                    }
                }
            }
        });

    }

    @UiThread
    void start() {
        if (Log.isEnabled()) {
            Log.d(TAG, String.format("NavigationSession.retrieve(\"%s\")", query));
        }

        // Both a repeated start and a cleared session return without a request; the nested check
        // only picks the log message.
        if (started || isListenerGone()) {
            if (Log.isEnabled()) {
                if (isListenerGone()) {
                    Log.d(TAG, "Navigation session is cancelled");
                } else {
                    Log.d(TAG, "Navigation session is already started");
                }
            }
            return;
        }

        // Set before retrieve so that any later start call, even while the request is still
        // running, is ignored.
        started = true;

        if (Log.isEnabled()) {
            Log.d(TAG, String.format("Retrieve navigations for \"%s\"", query));
        }
        retriever.retrieve(query, this);
    }

    /**
     * Extends NavigationListener, which supplies the onNavigationAction callback used above, with
     * an error callback that carries the query.
     */
    interface NavigationSessionListener extends NavigationListener {

        @UiThread
        void onError(@NonNull String query, @NonNull Exception exception);
    }
}
