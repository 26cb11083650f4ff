/*
 * Immutable bundle of per-request values: the shared provider parameters, a request id and
 * optional identity data such as device id, uuid, tokens and cookie values. The first constructor
 * unpacks a UserIdentity, and a null identity leaves every optional field null. The Builder
 * collects the parameters, a source string and an optional identity, then calls that constructor.
 * BaseSuggestRequest's builder reads these fields to fill headers, cookies and query parameters.
 */
package com.yandex.suggest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CommonSuggestRequestParameters {

    @Nullable
    protected final String deviceId;
    @Nullable
    protected final String uuid;
    /**
     * Holds the iCookie argument; the request builder sends it as the cookie named "i".
     */
    @Nullable
    final String instanceId;

    @Nullable
    protected final String yandexUid;
    @Deprecated
    @Nullable
    protected final String sessionId;
    @Nullable
    protected final String oauthToken;

    @NonNull
    protected final String requestId;

    @NonNull
    public final SuggestProviderInternal.Parameters parameters;

    public CommonSuggestRequestParameters(@NonNull final SuggestProviderInternal.Parameters parameters,
                                          @NonNull final String requestId,
                                          @Nullable final UserIdentity userIdentity) {
        // The arguments are positional strings, so this order must match the second constructor:
        // session id, OAuth token, uid cookie, device id, uuid, then i cookie.
        this(parameters, requestId,
                userIdentity == null ? null : userIdentity.passportSessionId,
                userIdentity == null ? null : userIdentity.oAuthToken,
                userIdentity == null ? null : userIdentity.yandexUidCookie,
                userIdentity == null ? null : userIdentity.deviceId,
                userIdentity == null ? null : userIdentity.uuid,
                userIdentity == null ? null : userIdentity.iCookie);
    }

    public CommonSuggestRequestParameters(@NonNull final SuggestProviderInternal.Parameters parameters,
                                          @NonNull final String requestId,
                                          @Nullable final String sessionId,
                                          @Nullable final String OAuthToken,
                                          @Nullable final String yandexUid,
                                          @Nullable final String deviceId,
                                          @Nullable final String uuid,
                                          @Nullable final String iCookie) {
        this.yandexUid = yandexUid;
        this.deviceId = deviceId;
        this.sessionId = sessionId;
        this.parameters = parameters;
        this.oauthToken = OAuthToken;
        this.uuid = uuid;
        this.requestId = requestId;
        this.instanceId = iCookie;
    }

    public static class Builder {

        @NonNull
        private final SuggestProviderInternal.Parameters parameters;
        @Nullable
        private UserIdentity mUserIdentity;
        @NonNull
        private final String source;

        public Builder(@NonNull final SuggestProviderInternal.Parameters parameters, @Nullable final String source) {
            this.parameters = parameters;
            // A null source becomes a fixed placeholder. build passes the source as requestId, so
            // the request id query parameter is never null.
            this.source = source != null ? source : "NONDEFINED";
        }

        @NonNull
        public CommonSuggestRequestParameters build() {
            return new CommonSuggestRequestParameters(parameters, source, mUserIdentity);
        }

        @NonNull
        public Builder setUserIdentity(@Nullable final UserIdentity userIdentity) {
            mUserIdentity = userIdentity;
            return this;
        }

    }

}
