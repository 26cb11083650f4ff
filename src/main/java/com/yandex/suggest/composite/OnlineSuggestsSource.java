/*
 * Suggest source backed by a remote API. fetch requests suggests for a query and reports each
 * request's outcome to RequestStatManager, while add and delete send history changes and deletions
 * to the server. Add and delete need a user identity, which is checked once when the source is
 * built from SuggestState. Network failures in add and delete go through throwFor, and every fetch
 * failure becomes a SuggestsSourceException except interruption, which is rethrown as is.
 */
package com.yandex.suggest.composite;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.yandex.searchlib.network2.BadResponseCodeException;
import com.yandex.searchlib.network2.IncorrectResponseException;
import com.yandex.searchlib.network2.RequestStat;
import com.yandex.suggest.composite.online.OnlineRemoteApi;
import com.yandex.suggest.helpers.UserIdentityChecker;
import com.yandex.suggest.model.IntentSuggest;
import com.yandex.suggest.model.SuggestHelper;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.network.RequestStatManager;
import com.yandex.suggest.utils.Log;

import java.io.IOException;

public class OnlineSuggestsSource extends AbstractSuggestsSource {

    @NonNull
    private final OnlineRemoteApi remoteApi;

    /**
     * Captured at construction, so an identity set on the state later is not seen by this source.
     */
    private final boolean hasUserId;
    @NonNull
    private final RequestStatManager requestStatManager;

    OnlineSuggestsSource(@NonNull final SuggestState suggestState,
                         @NonNull final RequestStatManager requestStatManager,
                         @NonNull final OnlineRemoteApi remoteApi) {
        hasUserId = UserIdentityChecker.hasIdentity(suggestState.getUserIdentity());
        this.requestStatManager = requestStatManager;
        this.remoteApi = remoteApi;
    }

    @Override
    protected boolean accepts(@NonNull IntentSuggest suggest) {
        // Limits the inherited remove to suggests whose source type is ONLINE, leaving suggests
        // from other sources untouched.
        return SuggestHelper.hasSourceType(suggest, getType());
    }

    private void checkUserId() throws IllegalArgumentException {
        if (!hasUserId) {
            // An unchecked exception, so it leaves add and delete unwrapped instead of going
            // through throwFor.
            throw new IllegalArgumentException("Suggest cannot be deleted or added because user has no id");
        }
    }

    @WorkerThread
    @Override
    public void add(@NonNull final IntentSuggest suggest) throws SuggestsSourceException, IllegalSuggestException {
        checkUserId();
        try {
            Log.printf("[SSDK:OnlineSource]", "Suggest is added to history %s", suggest);
            remoteApi.exportHistoryChanges(suggest);
        } catch (IncorrectResponseException |
                BadResponseCodeException |
                IOException |
                InterruptedException e) {
            // throwFor rethrows the exception unchanged if it already is an
            // IllegalSuggestException or SuggestsSourceException, and otherwise wraps it in a
            // SuggestsSourceException tagged ONLINE and ADD.
            throwFor("ADD", e);
        }
    }

    @WorkerThread
    @Override
    public void delete(@NonNull final IntentSuggest suggest) throws SuggestsSourceException, IllegalSuggestException {
        checkUserId();
        try {
            Log.printf("[SSDK:OnlineSource]", "Suggest is deleted from history %s", suggest);
            remoteApi.deleteHistory(suggest);
        } catch (IncorrectResponseException |
                BadResponseCodeException |
                IOException |
                InterruptedException e) {
            throwFor("DELETE", e);
        }
    }

    @UiThread
    @Override
    public void destroy() {

    }

    @NonNull
    @Override
    public String getType() {
        return "ONLINE";
    }

    @WorkerThread
    @NonNull
    @Override
    public SuggestsSourceResult fetch(@Nullable final String query,
                                      @IntRange(from = 0) final int currentRequestNum) throws SuggestsSourceException, InterruptedException {
        // Must match getType; the same string tags the stat entry and any thrown exception.
        final String sourceType = "ONLINE";
        final int requestId = requestStatManager.startRequest(sourceType);
        try {
            final OnlineRemoteApi.SuggestsResult result = remoteApi.requestSuggests(query, currentRequestNum);
            // Each catch below also closes the request with the same requestId, so failures are
            // recorded as well.
            requestStatManager.finishRequest(sourceType, requestId, result.getRequestStat());
            return result.getRequestResult();
        } catch (BadResponseCodeException e) {
            // The server's response code is kept, so a 404 response is recorded as 404.
            requestStatManager.finishRequest(sourceType, requestId, new RequestStat(e.ResponseCode));
            throw new SuggestsSourceException(sourceType, "GET", e);
        } catch (InterruptedException e) {
            // Interruption is recorded as 500 and rethrown unwrapped so the caller can stop.
            requestStatManager.finishRequest(sourceType, requestId, new RequestStat(500));
            throw e;
        } catch (Exception e) {
            // Any other failure, including runtime errors from the API, is recorded as 500 and
            // wrapped with method GET.
            requestStatManager.finishRequest(sourceType, requestId, new RequestStat(500));
            throw new SuggestsSourceException(sourceType, "GET", e);
        }
    }

}
