/*
 * Counts ad shows by sending a request to the show-counter URL held in a navigation suggest's
 * metadata. onSuggestsShown picks the first valid ad in a displayed list and schedules a count,
 * delayed by showDelayMs when that is positive, so an ad that is replaced within the delay is
 * dropped. onSuggestShown posts an immediate count for a chosen suggest unless its URL was the
 * last one counted. Both paths post Bundles holding the URL and the user identity to
 * MessagesHandler, which sends a NoResponseRequest and records the counted URL. pendingShow is
 * used only in UI-thread methods, while countedUri is read and written under lock.
 */
package com.yandex.suggest.ads;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.searchlib.network2.RequestExecutor;
import com.yandex.searchlib.network2.RequestExecutorFactory;
import com.yandex.suggest.CommonSuggestRequestParameters;
import com.yandex.suggest.NoResponseRequest;
import com.yandex.suggest.ShowCounterManager;
import com.yandex.suggest.SuggestProviderInternal;
import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.UserIdentity;
import com.yandex.suggest.analitics.SuggestEventReporter;
import com.yandex.suggest.helpers.BaseHandlerWrapper;
import com.yandex.suggest.helpers.CollectionHelper;
import com.yandex.suggest.helpers.Predicate;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.NavigationSuggest;
import com.yandex.suggest.model.SuggestHelper;
import com.yandex.suggest.model.nav.NavigationSuggestMeta;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.utils.Log;

public class AdsShowCounterManagerImpl extends BaseHandlerWrapper<AdsShowCounterManagerImpl.MessagesHandler>
        implements ShowCounterManager {

    @NonNull
    private final Object lock = new Object();
    private final int showDelayMs;
    @NonNull
    private final RequestExecutorFactory requestExecutorFactory;
    @NonNull
    private final SuggestEventReporter eventReporter;
    @NonNull
    private final SuggestProviderInternal.Parameters parameters;
    @NonNull
    private final Predicate<BaseSuggest> suggestFilter;
    @NonNull
    private final SuggestState suggestState;
    /**
     * Bundle of the most recently scheduled count, which also serves as the token used to cancel
     * it; only cancelPendingShow clears it, and running its message does not.
     */
    @Nullable
    private Bundle pendingShow;
    /**
     * URL of the last successful count, or null after a failure; onSuggestShown compares against
     * it so the same URL is not counted twice in a row.
     */
    @Nullable
    private volatile Uri countedUri;

    public AdsShowCounterManagerImpl(int showDelayMs,
                                     @NonNull SuggestProviderInternal.Parameters internalParams,
                                     @NonNull SuggestState suggestState
    ) {
        this.showDelayMs = showDelayMs;
        this.requestExecutorFactory = internalParams.requestExecutorFactory;
        this.eventReporter = internalParams.eventReporter;
        this.parameters = internalParams;
        this.suggestFilter = SuggestHelper::isValidAd;
        this.suggestState = suggestState;
    }

    @UiThread
    private void cancelPendingShow() {
        Log.debug("[SSDK:ShowCounterManager]", "cancelShow %s", pendingShow);
        if (pendingShow != null) {
            // Removes only delayed messages carrying this exact Bundle, so an already posted
            // MESSAGE_SHOW_CALL still runs.
            handler.removeMessages(MessagesHandler.MESSAGE_SHOW_PENDING, pendingShow);
            pendingShow = null;
        }
    }

    @NonNull
    private Bundle createShowBundle(@NonNull Uri url) {
        final Bundle data = new Bundle();
        data.putParcelable("uri", url);
        // The identity is captured now, so a delayed count still carries the identity of the user
        // who saw the ad.
        data.putParcelable("userIdentity", suggestState.getUserIdentity());
        return data;
    }

    @Nullable
    private Uri extractUri(@Nullable BaseSuggest suggest) {
        Uri result = null;
        // Anything other than a NavigationSuggest with metadata yields null, which callers treat
        // as nothing to count.
        if (suggest instanceof NavigationSuggest) {
            NavigationSuggestMeta meta = ((NavigationSuggest) suggest).getMeta();
            if (meta != null) {
                result = meta.getShowCounterUrl();
            }
        }
        return result;
    }

    @AnyThread
    private void setCountedUri(final Uri countedUri) {
        synchronized (lock) {
            this.countedUri = countedUri;
        }
    }

    @Override
    @UiThread
    public void onSuggestShown(@Nullable BaseSuggest suggest) {
        final Uri usedShowUrl = extractUri(suggest);

        final Uri countedUri;
        synchronized (lock) {
            countedUri = this.countedUri;

            // A delayed list-level count is dropped before counting the chosen suggest directly.
            if (handler.hasMessages(MessagesHandler.MESSAGE_SHOW_PENDING)) {
                cancelPendingShow();
            }
        }

        Log.info("[SSDK:ShowCounterManager]", "countShow on finishSession usedShowUrl=%s countedUri=%s",
                usedShowUrl, countedUri);

        // For example, if URL A was counted last, choosing a suggest with URL A sends nothing,
        // while URL B, or a null countedUri, posts an immediate MESSAGE_SHOW_CALL.
        if (usedShowUrl != null && (countedUri == null || !countedUri.equals(usedShowUrl))) {
            final Bundle cancelBundle = createShowBundle(usedShowUrl);
            final Message countMessage = handler.obtainMessage(MessagesHandler.MESSAGE_SHOW_CALL, cancelBundle);
            handler.sendMessage(countMessage);
        }
    }

    @Override
    @UiThread
    public void onSuggestsShown(@Nullable SuggestsContainer container) {
        // A null container withdraws any scheduled count and resets pendingShow.
        if (container == null) {
            cancelPendingShow();
            return;
        }

        final BaseSuggest ad = CollectionHelper.findFirst(container.getSuggests(), suggestFilter);
        final Uri usedShowUrl = extractUri(ad);

        final Uri pendingShowUri;
        if (pendingShow != null) {
            pendingShowUri = pendingShow.getParcelable("uri");
        } else {
            pendingShowUri = null;
        }

        // A different ad, or no ad, replaced the scheduled one, so its count is cancelled; if the
        // URL is the same, its original timer keeps running.
        if (pendingShowUri != null && !pendingShowUri.equals(usedShowUrl)) {
            cancelPendingShow();
        }

        // With showDelayMs 5000, a list led by ad A schedules A for 5 seconds, and a new list
        // still led by A changes nothing. A list led by B before then cancels A and schedules B.
        // After A's count has run, showing A again is counted only once another URL or a null
        // container has reset pendingShow.
        if (usedShowUrl != null && !usedShowUrl.equals(pendingShowUri)) {
            final Bundle showBundle = createShowBundle(usedShowUrl);

            if (showDelayMs > 0) {
                final Message showMessage = handler.obtainMessage(MessagesHandler.MESSAGE_SHOW_PENDING, showBundle);
                handler.sendMessageDelayed(showMessage, showDelayMs);
            } else {
                final Message showMessage = handler.obtainMessage(MessagesHandler.MESSAGE_SHOW_CALL, showBundle);
                handler.sendMessage(showMessage);
            }

            // Also stored on the immediate path, so a repeated list with the same URL is not sent
            // again.
            pendingShow = showBundle;
        }
    }

    @Override
    @NonNull
    protected MessagesHandler createHandler(@NonNull Looper looper) {
        return new MessagesHandler(looper);
    }

    class MessagesHandler extends Handler {

        static final int MESSAGE_SHOW_PENDING = 1;
        static final int MESSAGE_SHOW_CALL = 2;

        MessagesHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            Log.debug("[SSDK:ShowCounterManager]", "Message call: %s", msg);

            // Both message kinds count in the same way; they differ only in whether they were
            // delayed and whether cancelPendingShow can remove them.
            if (MESSAGE_SHOW_PENDING == msg.what || MESSAGE_SHOW_CALL == msg.what) {
                final Bundle data = (Bundle) msg.obj;
                Log.debug("[SSDK:ShowCounterManager]", "Show url is called: %s", data);

                final UserIdentity userIdentity = data.getParcelable("userIdentity");
                final Uri showUrl = data.getParcelable("uri");

                final RequestExecutor executor = requestExecutorFactory.get();
                try {
                    final CommonSuggestRequestParameters commonParameters =
                            new CommonSuggestRequestParameters.Builder(parameters, null)
                            .setUserIdentity(userIdentity).build();

                    executor.execute(
                            new NoResponseRequest
                                    .RequestBuilder(commonParameters, showUrl)
                                    .build()
                    );

                    // Recorded only after execute returns without throwing.
                    setCountedUri(showUrl);
                } catch (Exception e) {
                    // Clearing the record lets the next onSuggestShown for this URL try again, and
                    // the exception goes to the event reporter rather than escaping the handler.
                    setCountedUri(null);
                    eventReporter.reportException("Show couldn't be counted", e);
                }
            } else {
                setCountedUri(null);
            }
        }
    }

}
