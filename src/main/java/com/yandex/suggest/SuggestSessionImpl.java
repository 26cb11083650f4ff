/*
 * Implements suggest sessions and their builder. SuggestSessionBuilderImpl gathers settings over
 * chained setter calls, starting from defaults, and build copies them into a Parameters object
 * with final fields that the new session keeps for its whole life. getSuggests turns a query into
 * a SuggestRequest through newRequestBuilder, adds the stat id, query, counter and the session's
 * SuggestState, then runs it on an executor taken from the provider parameters. addToHistory and
 * removeFromHistory build export and delete history requests from the same Parameters and run them
 * on an executor from the same factory.
 */
package com.yandex.suggest;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.yandex.searchlib.network2.BadResponseCodeException;
import com.yandex.searchlib.network2.IncorrectResponseException;
import com.yandex.searchlib.network2.RequestBuilder;
import com.yandex.searchlib.network2.RequestExecutor;
import com.yandex.suggest.history.network.DeleteHistoryRequest;
import com.yandex.suggest.history.network.ExportHistoryChangesRequest;
import com.yandex.suggest.history.network.ExportHistoryResponse;
import com.yandex.suggest.model.IntentSuggest;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.utils.Log;

import java.io.IOException;

final class SuggestSessionImpl implements SuggestSession {
    /**
     * Read by ensureNotClosed; once true, newRequestBuilder, execute and getSuggests throw
     * IllegalStateException.
     */
    private boolean mClosed;
    /**
     * Shared by every request this session builds; its fields are final, so later builder changes
     * do not reach an existing session.
     */
    @NonNull
    @VisibleForTesting
    final Parameters mParameters;
    /**
     * Never null: the constructor substitutes a new SuggestState when none was given.
     */
    @NonNull
    private final SuggestState mSuggestState;

    /**
     * Per-session request settings layered on the common parameters handed to the superclass.
     */
    static class Parameters extends CommonSuggestRequestParameters {
        @Nullable
        final String mClientToken;
        @Nullable
        final String mContextText;
        /**
         * Wall-clock milliseconds taken when this object is constructed, which happens inside
         * SuggestSessionBuilderImpl.build.
         */
        final long mCreationTime = System.currentTimeMillis();
        final int mCounter;
        final boolean mForceOnline;
        final boolean mFullUrlPrefix;
        final boolean mHistoryEnabled;
        @NonNull
        final String mLanguage;
        final double mLatitude;
        final double mLongitude;
        final boolean mNetworkEnabled;
        final int mOffset;
        final boolean mPersonalizationEnabled;
        final int mSuggestLimit;

        Parameters(@NonNull SuggestProviderInternal.Parameters suggestProviderParameters,
                   @NonNull String sessionId,
                   @Nullable String contextText,
                   boolean isHistoryEnabled,
                   boolean networkEnabled,
                   boolean isFullUrlPrefix,
                   boolean isPersonalizationEnabled,
                   boolean isForceOnline,
                   int suggestLimit, int offset,
                   @NonNull String language,
                   @Nullable String uuid,
                   @Nullable String requestParam,
                   @Nullable String deviceId,
                   @Nullable String clientId,
                   @Nullable String partnerId,
                   double latitude, double longitude,
                   @Nullable String clientToken,
                   int counter) {
            // The superclass takes requestParam before uuid and partnerId before clientId, the
            // reverse of this constructor's parameter order; both calls pass strings by position,
            // so a swap would still compile.
            super(suggestProviderParameters, sessionId, requestParam, uuid, deviceId, partnerId, clientId);
            this.mContextText = contextText;
            this.mHistoryEnabled = isHistoryEnabled;
            this.mNetworkEnabled = networkEnabled;
            // build fills isFullUrlPrefix from the builder's filter flag, so setFilterEnabled
            // controls this field.
            this.mFullUrlPrefix = isFullUrlPrefix;
            this.mPersonalizationEnabled = isPersonalizationEnabled;
            this.mForceOnline = isForceOnline;
            this.mSuggestLimit = suggestLimit;
            this.mOffset = offset;
            this.mLanguage = language;
            this.mLatitude = latitude;
            this.mLongitude = longitude;
            // build passes the builder's session token here.
            this.mClientToken = clientToken;
            this.mCounter = counter;
        }
    }

    /**
     * Mutable, unsynchronized builder; every setter returns this. Each build call creates a new
     * Parameters object, so one builder can produce several independent sessions.
     */
    static class SuggestSessionBuilderImpl implements SuggestSessionBuilder {
        @Nullable
        private String mClientId;
        private int mCounter;
        @Nullable
        private String mDeviceId;
        private boolean mFilterEnabled;
        /**
         * Final and set to false in the only constructor, so every built session has force-online
         * off.
         */
        private final boolean mForceOnline;
        private boolean mHistoryEnabled;
        /**
         * Defaults used when the matching setter is never called: language "ru", no location
         * (NaN), offset 0 and five suggests.
         */
        @NonNull
        private String mLanguage = "ru";
        private double mLatitude = Double.NaN;
        private double mLongitude = Double.NaN;
        private boolean mNetworkEnabled;
        private int mOffset = 0;
        @Nullable
        private String mPartnerId;
        private boolean mPersonalizationEnabled;
        @NonNull
        private final SuggestProviderInternal.Parameters mProviderSuggestParams;
        @Nullable
        private String mRequestParam;
        @Nullable
        private SearchContext mSearchContext = null;
        @Nullable
        private String mSearchPartner;
        @Nullable
        private String mSessionToken;
        /**
         * May remain null; the session constructor then creates a fresh SuggestState.
         */
        @Nullable
        private SuggestState mSuggestState;
        private int mSuggestsLimit = 5;

        /**
         * History and network start enabled; filter and personalization start disabled.
         */
        SuggestSessionBuilderImpl(@NonNull SuggestProviderInternal.Parameters providerParams) {
            this.mForceOnline = false;
            this.mHistoryEnabled = true;
            this.mNetworkEnabled = true;
            this.mFilterEnabled = false;
            this.mPersonalizationEnabled = false;
            this.mProviderSuggestParams = providerParams;
        }

        @Override
        @NonNull
        public SuggestSessionBuilder setLocation(double latitude, double longitude) {
            this.mLongitude = longitude;
            this.mLatitude = latitude;
            return this;
        }

        @Override
        @NonNull
        public SuggestSessionBuilder setCounter(@IntRange(from = 0) int counter) {
            // Copied into Parameters and set on every getSuggests request of the built session.
            this.mCounter = counter;
            return this;
        }

        @Override
        @NonNull
        public SuggestSessionBuilder setSearchContext(@Nullable SearchContext searchContext) {
            this.mSearchContext = searchContext;
            return this;
        }

        @Override
        @NonNull
        public SuggestSessionBuilder setState(@NonNull SuggestState state) {
            this.mSuggestState = state;
            return this;
        }

        @Override
        @NonNull
        public SuggestSessionBuilder setPartnerId(@Nullable String partnerId) {
            // Stored in mSearchPartner, which build passes as the partnerId argument of
            // Parameters.
            this.mSearchPartner = partnerId;
            return this;
        }

        @Override
        @NonNull
        public SuggestSessionBuilder setPersonalized(boolean isPersonalized) {
            this.mPersonalizationEnabled = isPersonalized;
            return this;
        }

        @Override
        @NonNull
        public SuggestSessionBuilder setSuggestLimit(@IntRange(from = 0) int suggestLimit) {
            this.mSuggestsLimit = suggestLimit;
            return this;
        }

        @Override
        @NonNull
        public SuggestSessionBuilder setDeviceId(@NonNull String deviceId) {
            this.mDeviceId = deviceId;
            return this;
        }

        @Override
        @NonNull
        public SuggestSessionBuilder setFilterEnabled(boolean filterEnabled) {
            this.mFilterEnabled = filterEnabled;
            return this;
        }

        @Override
        @NonNull
        public SuggestSessionBuilder setOffset(int offset) {
            this.mOffset = offset;
            return this;
        }

        @Override
        @NonNull
        public SuggestSessionBuilder setLanguage(@NonNull String language) {
            this.mLanguage = language;
            return this;
        }

        @Override
        @NonNull
        public SuggestSessionBuilder setNetworkEnabled(boolean networkEnabled) {
            this.mNetworkEnabled = networkEnabled;
            return this;
        }

        @Override
        @NonNull
        public SuggestSessionBuilder setRequestParam(@NonNull String requestParam) {
            this.mRequestParam = requestParam;
            return this;
        }

        @Override
        @NonNull
        public SuggestSessionBuilder setHistoryEnabled(boolean historyEnabled) {
            this.mHistoryEnabled = historyEnabled;
            return this;
        }

        @Override
        @NonNull
        public SuggestSessionBuilder setSessionToken(@NonNull String sessionToken) {
            this.mSessionToken = sessionToken;
            return this;
        }

        @Override
        @NonNull
        public SuggestSessionBuilder setUuid(@NonNull String uuid) {
            // Stored in mPartnerId, which build passes as the uuid argument of Parameters; for
            // example setUuid("u1") yields a session whose uuid argument is "u1".
            this.mPartnerId = uuid;
            return this;
        }

        @Override
        @NonNull
        public SuggestSessionBuilder setClientId(@Nullable String clientId) {
            this.mClientId = clientId;
            return this;
        }

        @Override
        @NonNull
        public SuggestSession build(@NonNull String sessionId) {
            // Without a search context the context text stays null.
            String contextText = null;
            if (this.mSearchContext != null) {
                contextText = this.mSearchContext.getContextText();
            }
            // Arguments are positional: mFilterEnabled fills isFullUrlPrefix, mPartnerId fills
            // uuid, mSearchPartner fills partnerId and mSessionToken fills clientToken.
            Parameters params = new Parameters(this.mProviderSuggestParams, sessionId, contextText, this.mHistoryEnabled,
                    this.mNetworkEnabled, this.mFilterEnabled, this.mPersonalizationEnabled, this.mForceOnline,
                    this.mSuggestsLimit, this.mOffset, this.mLanguage, this.mPartnerId, this.mRequestParam, this.mDeviceId,
                    this.mClientId, this.mSearchPartner, this.mLatitude, this.mLongitude, this.mSessionToken, this.mCounter);
            return new SuggestSessionImpl(params, this.mSuggestState);
        }
    }

    SuggestSessionImpl(@NonNull Parameters parameters, @Nullable SuggestState suggestState) {
        this.mParameters = parameters;
        this.mSuggestState = suggestState == null ? new SuggestState() : suggestState;
    }

    /**
     * Throws IllegalStateException once mClosed is set; called at the start of newRequestBuilder,
     * execute and getSuggests.
     */
    private void ensureNotClosed() {
        if (this.mClosed) {
            throw new IllegalStateException("Already closed");
        }
    }

    @NonNull
    public SuggestRequestBuilder newRequestBuilder() {
        ensureNotClosed();
        // Each call returns a new SuggestRequest.RequestBuilder seeded with this session's
        // Parameters; callers then fill in the per-request fields.
        return new SuggestRequest.RequestBuilder(this.mParameters);
    }

    @NonNull
    public SuggestResponse execute(@NonNull RequestBuilder builder) throws IOException, IncorrectResponseException, BadResponseCodeException, InterruptedException {
        ensureNotClosed();
        // The executor is requested from the provider's factory on each call.
        RequestExecutor executor = this.mParameters.mSuggestProviderParams.mRequestExecutorFactory.get();
        // Checked after getting the executor and before sending; Thread.interrupted also clears
        // the flag, so the thrown InterruptedException is the only remaining trace of the
        // interrupt.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        // The result is cast to SuggestResponse, so the builder must produce a request whose
        // response is a SuggestResponse.
        return (SuggestResponse) executor.execute(builder.build());
    }

    @Override
    @NonNull
    public SuggestResponse getSuggests(@Nullable String query, @IntRange(from = 0) int statId) throws InterruptedException, IncorrectResponseException, BadResponseCodeException, IOException {
        // ensureNotClosed runs again inside newRequestBuilder and execute; checking here first
        // fails before any builder work.
        ensureNotClosed();
        SuggestRequestBuilder builder = newRequestBuilder();
        builder.setStatId(statId);
        builder.setQuery(query);
        // The counter comes from the session, not the caller, so every query in one session
        // carries the same counter.
        builder.setCounter(this.mParameters.mCounter);
        // The provider's state applier is run with this session's SuggestState after the per-call
        // fields are set on the same builder.
        this.mParameters.mSuggestProviderParams.mRequestStateApplier.apply(builder, this.mSuggestState);
        return execute(builder);
    }

    @Override
    public void addToHistory(@NonNull IntentSuggest intentSuggest) throws IncorrectResponseException, BadResponseCodeException, IOException, InterruptedException {
        // The message string is built only when logging is enabled.
        if (Log.isEnabled()) {
            Log.debug("[SSDK:SuggestSessionImpl]", "Suggest is added to history " + intentSuggest);
        }
        // Sends the suggest's history changes as an export request; the ExportHistoryResponse
        // returned by execute is not used, and failures propagate as the declared exceptions.
        BaseSuggestRequest.BaseRequestBuilder<ExportHistoryResponse> builder = new ExportHistoryChangesRequest.RequestBuilder(this.mParameters, intentSuggest.getHistoryChanges());
        this.mParameters.mSuggestProviderParams.mRequestExecutorFactory.get().execute(builder.build());
    }

    @Override
    public void removeFromHistory(@NonNull IntentSuggest intentSuggest) throws IncorrectResponseException, BadResponseCodeException, IOException, InterruptedException {
        if (Log.isEnabled()) {
            Log.debug("[SSDK:SuggestSessionImpl]", "Suggest is deleted from history " + intentSuggest);
        }
        // Sends a delete request built from the whole IntentSuggest; the result of execute is
        // discarded.
        BaseSuggestRequest.BaseRequestBuilder<NoResponse> builder = new DeleteHistoryRequest.RequestBuilder(this.mParameters, intentSuggest);
        this.mParameters.mSuggestProviderParams.mRequestExecutorFactory.get().execute(builder.build());
    }
}
