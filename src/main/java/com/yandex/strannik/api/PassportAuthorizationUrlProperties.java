package com.yandex.strannik.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.strannik.impl.url.PassportAuthorizationUrlPropertiesImpl;

import java.util.Map;

/**
 * Contains options for opening the web URL to launch user login.
 */
public interface PassportAuthorizationUrlProperties {

    /**
     * The account the authorization URL is built for.
     */
    @NonNull
    PassportUid getUid();

    /**
     * URL to return to after the authorization.
     */
    @NonNull
    String getReturnUrl();

    /**
     * Top-level domain which is associated with URL (ru, com.tr, com, ua, etc.).
     */
    @NonNull
    String getTld();

    /**
     * Analytics params that will be added to the auth url.
     *
     * @return the map containing that analytics params
     */
    @NonNull
    Map<String, String> getAnalyticsParams();

    interface Builder {

        /**
         * @see com.yandex.strannik.api.PassportAuthorizationUrlProperties#getUid()
         */
        Builder setUid(@NonNull PassportUid uid);

        /**
         * @see com.yandex.strannik.api.PassportAuthorizationUrlProperties#getReturnUrl()
         */
        Builder setReturnUrl(@NonNull String returnUrl);

        /**
         * @see com.yandex.strannik.api.PassportAuthorizationUrlProperties#getTld()
         */
        Builder setTld(@NonNull String tld);

        /**
         * The value may be null. Each call adds one entry to the map returned by
         * getAnalyticsParams().
         */
        Builder addAnalyticsParam(@NonNull String key, @Nullable String value);

        /**
         * Builds the properties from the values set so far.
         */
        PassportAuthorizationUrlProperties build();

        /**
         * Lets callers obtain a Builder without naming the implementation class. Each call returns
         * a new builder.
         */
        class Factory {

            /**
             * Создаёт {@link Builder}.
             */
            public static Builder create() {
                return new PassportAuthorizationUrlPropertiesImpl.PassportAuthorizationUrlPropertiesBuilderImpl();
            }
        }
    }
}
