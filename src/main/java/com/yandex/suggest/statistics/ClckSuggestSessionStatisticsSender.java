/*
 * Turns a SessionStatistics snapshot into one request and runs it, with every value sent as a
 * key=value path segment appended to a fixed base URI. send only schedules work on the injected
 * executor. buildRequest reads the counters, timings and actions from the statistics object and
 * calls the private helpers to format the times, ratio, suggest-type and action-log values.
 * Experiment ids are read once in the constructor and reused for every request this sender builds.
 */
package com.yandex.suggest.statistics;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.yandex.searchlib.network2.Request;
import com.yandex.searchlib.network2.RequestExecutor;
import com.yandex.searchlib.network2.RequestStat;
import com.yandex.suggest.CommonSuggestRequestParameters;
import com.yandex.suggest.NoResponse;
import com.yandex.suggest.NoResponseRequest;
import com.yandex.suggest.SuggestProviderInternal;
import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.helpers.CollectionHelper;
import com.yandex.suggest.helpers.SuggestStatisticsHelper;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.utils.Log;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

final class ClckSuggestSessionStatisticsSender implements SessionStatisticsSender {

    /**
     * Base URI that each request extends with appended path segments.
     */
    @VisibleForTesting
    static final Uri clckUri = Uri.parse("https://yandex.ru/clck/jclck");
    @NonNull
    private final Executor executor;
    @NonNull
    private final SuggestProviderInternal.Parameters parameters;
    /**
     * Obtained once per sender from the factory held in the provider parameters, then reused for
     * every send.
     */
    @NonNull
    final RequestExecutor<NoResponse> requestExecutor;
    /**
     * Comma-joined experiment ids, or an empty string when there are none; an empty value makes
     * buildRequest skip the exprt segment.
     */
    @NonNull
    private final String exprtIds;

    ClckSuggestSessionStatisticsSender(@NonNull final Executor executor,
                                       @NonNull final SuggestProviderInternal.Parameters parameters) {
        this.executor = executor;
        this.parameters = parameters;
        this.requestExecutor = parameters.requestExecutorFactory.get();

        // Ids are read only here, so experiment changes made after this sender is created do not
        // reach its requests. Example: ids 5 and 7 give "5,7".
        final Collection<Long> ids = parameters.experimentProvider.getExperimentConfig().getExperimentIds();
        exprtIds = !CollectionHelper.isCollectionEmpty(ids) ? TextUtils.join(",", ids) : "";
    }

    /**
     * Formats actions as a bracketed list of [type,pN,delta] entries. prevAction is assigned only
     * on the first iteration, so each delta is measured from the first action's timestamp, not
     * from the action before it. Example: a position-less action at 1000 ms and another at 1250
     * ms, typed add and del, give [[add,p0,0],[del,p0,250]]. An empty collection gives [].
     */
    @NonNull
    @WorkerThread
    private String buildActionsLog(@NonNull final Collection<SessionStatistics.Action> actions) {
        final StringBuilder sb = new StringBuilder();
        sb.append("[");

        SessionStatistics.Action prevAction = null;
        for (final SessionStatistics.Action action : actions) {
            if (prevAction == null) {
                prevAction = action;
            } else {
                // A comma goes before every entry except the first.
                sb.append(",");
            }
            final long timestampDelta = action.timestamp - prevAction.timestamp;

            sb.append("[");
            sb.append(action.type);
            sb.append(",");
            sb.append("p");
            // Positions are shifted to one-based, so the -1 used for actions without a position
            // prints as p0.
            sb.append(action.position + 1);
            sb.append(",");
            sb.append(timestampDelta == 0 ? "0" : timestampDelta);
            sb.append("]");
        }

        sb.append("]");
        return sb.toString();
    }

    /**
     * Appends one statistics type per suggest, in list order, right after the sgtype: prefix with
     * no separator between entries; the caller percent-encodes the whole string.
     */
    @WorkerThread
    @NonNull
    private String buildSuggestTypes(@NonNull final List<BaseSuggest> suggests) {
        final StringBuilder sb = new StringBuilder("sgtype:");
        for (final BaseSuggest suggest : suggests) {
            sb.append(SuggestStatisticsHelper.getStatisticsType(suggest, true));
        }
        return sb.toString();
    }

    /**
     * Joins the total time of each tracked request with dots, in ascending request-id order
     * because SparseArray keeps its keys sorted. Returns null when no request was started, which
     * makes buildRequest omit the times segment. Example: ids 1, 2, 3 holding 120, no stat and 80
     * give "120.0.80".
     */
    @WorkerThread
    @Nullable
    private String buildTimes(@NonNull final SessionStatistics statistics) {
        final SparseArray<RequestStat> arr = statistics.getRequestStats();
        final int lastIndex = arr.size() - 1;
        if (lastIndex < 0) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= lastIndex; i++) {
            final RequestStat stat = arr.valueAt(i);
            // A null value is the placeholder left by onRequestStart for a request whose stat was
            // never set.
            if (stat != null) {
                sb.append(stat.getTotalRequestTime());
            } else {
                sb.append('0');
            }
            if (i < lastIndex) {
                sb.append('.');
            }
        }
        return sb.toString();
    }

    /**
     * Builds ratio=inputLen.queryLen.actionCount. The user input length counts only after a
     * suggest was applied or clicked; before that it is 0. Example: typed input "ca", query "cat"
     * after an applied suggest, and three actions give ratio=2.3.3.
     */
    @NonNull
    private String buildRatio(@NonNull final SessionStatistics statistics,
                              @Nullable final String query,
                              @Nullable final String userInput,
                              @NonNull final Collection<SessionStatistics.Action> actions) {
        final int inputLen;
        if (userInput != null && statistics.isStarted()) {
            inputLen = userInput.length();
        } else {
            inputLen = 0;
        }
        final int statLen;
        if (query != null) {
            statLen = query.length();
        } else {
            statLen = 0;
        }

        final StringBuilder sb = new StringBuilder();
        sb.append("ratio=");
        sb.append(inputLen);
        sb.append(".");
        sb.append(statLen);
        sb.append(".");
        sb.append(actions.size());

        return sb.toString();
    }

    /**
     * Builds and executes the request on the injected executor, so the calling thread does no
     * network work. Any exception from building or executing is logged and dropped, with no retry
     * and nothing returned to the caller. The statistics object is read when the task runs, not at
     * the moment send is called.
     */
    @Override
    public void send(@NonNull final SessionStatistics statistics) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    requestExecutor.execute(buildRequest(statistics));
                } catch (final Exception e) {
                    Log.error("[SSDK:ClckSuggestSessionStatisticsSender]", "Exception while request execution", e);
                }
            }
        });
    }

    @WorkerThread
    @NonNull
    Request<NoResponse> buildRequest(@NonNull final SessionStatistics statistics) {
        // Captured once, so since_first_change, since_last_change and total_input_time all measure
        // from the same instant. If no action was ever recorded, the first and last change times
        // are still 0 and both since values equal this timestamp.
        final long currentTimeMillis = System.currentTimeMillis();

        // appendEncodedPath adds each string as given, so values appended without Uri.encode go in
        // unescaped. The path value joins path, shown status, one-based last position and submit
        // type. Example: path "x", status not_used, lastPosition -1 and an open session give
        // path=x.not_used.p0.nah_not_shown. with an empty submit type at the end.
        final Uri.Builder builder = clckUri.buildUpon()
                .appendEncodedPath("dtype=" + statistics.getSessionType())
                .appendEncodedPath("pid=" + statistics.getPid())
                .appendEncodedPath("cid=" + statistics.getCid())
                .appendEncodedPath("path="
                        + statistics.getPath() + '.'
                        + statistics.getShownStatus() + ".p"
                        + (statistics.getLastPosition() + 1) + ".nah_not_shown."
                        + statistics.getSubmitType());
        final String times = buildTimes(statistics);
        if (!TextUtils.isEmpty(times)) {
            builder.appendEncodedPath("times=" + times);
        }
        // Append statistics.getPrevQuery()
        final String prevQuery = statistics.getPrevQuery();
        if (!TextUtils.isEmpty(prevQuery)) {
            // Free text is percent-encoded, leaving letters, digits and the listed punctuation
            // unescaped.
            builder.appendEncodedPath("prev_query=" + Uri.encode(prevQuery, "_-!.~'()*"));
        }
        // Append statistics.getQuery()

        final String query = statistics.getQuery();
        if (!TextUtils.isEmpty(query)) {
            builder.appendEncodedPath("text=" + Uri.encode(query, "_-!.~'()*"));
        }

        final String userInput = statistics.getUserInput();
        if (!TextUtils.isEmpty(userInput)) {
            builder.appendEncodedPath("user_input=" + Uri.encode(userInput, "_-!.~'()*"));
        }

        // Append statistics.getPosition(),
        final int position = statistics.getPosition();
        // Position stays -1 unless the app reported one through onQueryChanged, and it is sent as
        // given, without the +1 shift used for the path and action log.
        if (position >= 0) {
            builder.appendEncodedPath("pos=" + position);
        }

        final Collection<SessionStatistics.Action> actions = statistics.getActions();

        // The ratio uses the same query, user input and action collection as the text, user_input
        // and tpah_log segments, so its counts match them.
        builder.appendEncodedPath(buildRatio(statistics, query, userInput, actions))
                .appendEncodedPath("since_first_change=" + (currentTimeMillis - statistics.getFirstChangeTime()))
                .appendEncodedPath("since_last_change=" + (currentTimeMillis - statistics.getLastChangeTime()))
                .appendEncodedPath("suggest_reqid=" + statistics.getRequestId());

        if (!TextUtils.isEmpty(exprtIds)) {
            builder.appendEncodedPath("exprt=" + exprtIds);
        }
        builder.appendEncodedPath("region=" + statistics.getRegion());

        // statistics.getSuggestsContainer()
        final SuggestsContainer suggestsContainer = statistics.getSuggestsContainer();
        // The log segment is sent only when a non-empty container was set.
        if (suggestsContainer != null) {
            if (!suggestsContainer.isEmpty()) {
                final List<BaseSuggest> suggests = suggestsContainer.getSuggests();
                builder.appendEncodedPath("log=" + Uri.encode(buildSuggestTypes(suggests)));
            }
        }

        // Optional statistics.getDeviceUuid(), statistics.getDeviceId()
        final String deviceUuid = statistics.getDeviceUuid();
        if (!TextUtils.isEmpty(deviceUuid)) {
            builder.appendEncodedPath("uuid=" + Uri.encode(deviceUuid));
        }

        final String deviceId = statistics.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            builder.appendEncodedPath("device_id=" + Uri.encode(deviceId));
        }

        // Extra params are appended in the map's iteration order; keys go in unescaped while
        // values are percent-encoded.
        if (!statistics.getParams().isEmpty()) {
            for (final Map.Entry<String, String> param : statistics.getParams().entrySet()) {
                builder.appendEncodedPath(param.getKey() + '=' + Uri.encode(param.getValue()));
            }
        }

        // Request, change, response, error and render counters come directly from the statistics
        // getters.
        builder.appendEncodedPath("total_input_time=" + (currentTimeMillis - statistics.getCreationTime()))
                .appendEncodedPath("cchd=0")
                .appendEncodedPath("rqs=" + statistics.getRequestCount())
                .appendEncodedPath("clks=" + statistics.getChangeCount())
                .appendEncodedPath("rsp=" + statistics.getRspCount())
                .appendEncodedPath("ersp=" + statistics.getErrorCount())
                .appendEncodedPath("lrsp=" + statistics.getLastRspCount())
                .appendEncodedPath("rndr=" + statistics.getRenderCount());

        // statistics.getActions()
        builder.appendEncodedPath("tpah_log=" + buildActionsLog(actions))
                .appendEncodedPath("version=2.31.1")
                .appendEncodedPath("*");

        // The provider parameters are combined with the session's request id and user identity,
        // and the built URI becomes the request's target.
        return new NoResponseRequest.RequestBuilder(
                new CommonSuggestRequestParameters.Builder(parameters, statistics.getRequestId())
                        // userIdentity
                        .setUserIdentity(statistics.getUserIdentity())
                        .build(),
                builder.build(), null, null)
                .build();
    }
}
