/*
 * Creates SessionStatistics objects that all share the pid, cid and path fixed at construction.
 * createStatistics reads the session id, user identity, region and search context from a
 * SuggestState and passes them to create. There the session id becomes the request id, and the
 * search context's query text becomes the previous query.
 */
package com.yandex.suggest.statistics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SearchContext;
import com.yandex.suggest.UserIdentity;
import com.yandex.suggest.mvp.SuggestState;

public class SessionStatisticsFactory {

    private final int pid;
    private final int cid;
    @NonNull
    private final String path;

    public SessionStatisticsFactory(final int pid, final int cid, @NonNull final String path) {
        this.pid = pid;
        this.cid = cid;
        this.path = path;
    }

    @Nullable
    private String getSearchContextText(@NonNull final SuggestState state) {
        final SearchContext context = state.getSearchContext();
        // Without a search context there is no previous query, so the sender omits prev_query.
        return context != null ? context.getQueryText() : null;
    }

    private int getStateIndex(@NonNull final SuggestState state) {
        final Integer index = state.getRegionId();
        // A missing region id is reported as region 0.
        return index != null ? index : 0;
    }

    @NonNull
    public SessionStatistics createStatistics(@NonNull final SuggestState state) {
        return create(state.getSessionId(), state.getUserIdentity(), getStateIndex(state), getSearchContextText(state));
    }

    @NonNull
    public SessionStatistics create(@Nullable final String requestId,
                                    @Nullable final UserIdentity userIdentity,
                                    final int region,
                                    @Nullable final String prevQuery) {
        return new SessionStatistics(pid, cid, path, requestId, userIdentity, region, prevQuery);
    }
}
