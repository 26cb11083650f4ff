package com.yandex.mobile.ads.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.impl.l91;
import com.yandex.mobile.ads.impl.p21;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A container for environment parameters
 */
public final class SdkEnvironment implements l91 {

    /**
     * Fields are fixed once, from the Builder, at construction. A string that was never set stays
     * null, and a collection that was never set reads as empty.
     */
    @NonNull
    private final List<p21> customQueryParams;
    @NonNull
    private final Map<String, String> customHeaders;
    @Nullable
    private final String customAdHost;
    @Nullable
    private final String customUuid;
    @Nullable
    private final String customMauid;
    @Nullable
    private final String debugUid;
    @Nullable
    private final String customDeviceId;

    @Override
    @Nullable
    public String getCustomAdHost() {
        return customAdHost;
    }

    @Override
    @Nullable
    public String getCustomDeviceId() {
        return customDeviceId;
    }

    @Override
    @NonNull
    public Map<String, String> getCustomHeaders() {
        return customHeaders;
    }

    @Override
    @Nullable
    public String getCustomMauid() {
        return customMauid;
    }

    @Override
    @NonNull
    public List<p21> getCustomQueryParams() {
        return customQueryParams;
    }

    @Override
    @Nullable
    public String getCustomUuid() {
        return customUuid;
    }

    @Override
    @Nullable
    public String getDebugUid() {
        return debugUid;
    }

    /**
     * Private, so instances come only from Builder.build(). Later setter calls on the builder
     * replace its fields and do not change an instance already built.
     */
    private SdkEnvironment(@NonNull final Builder builder) {
        customQueryParams = builder.customQueryParams;
        customHeaders = builder.customHeaders;
        customAdHost = builder.customAdHost;
        customUuid = builder.customUuid;
        customMauid = builder.customMauid;
        debugUid = builder.debugUid;
        customDeviceId = builder.customDeviceId;
    }

    public static final class Builder {

        /**
         * Unset collections default to empty immutable ones, so a fresh builder yields empty
         * collections rather than null.
         */
        @NonNull
        private List<p21> customQueryParams = Collections.emptyList();
        @NonNull
        private Map<String, String> customHeaders = Collections.emptyMap();
        @Nullable
        private String customAdHost;
        @Nullable
        private String customUuid;
        @Nullable
        private String customMauid;
        @Nullable
        private String debugUid;
        @Nullable
        private String customDeviceId;

        /**
         * @param customAdHost custom ad host
         *
         * @return reference to the Builder object to allow for chaining of calls to methods
         */
        @NonNull
        public Builder setCustomAdHost(@Nullable final String customAdHost) {
            // Like the other string setters, this accepts null, which clears an earlier value.
            this.customAdHost = customAdHost;
            return this;
        }

        /**
         * @param customDeviceId custom device ID
         *
         * @return reference to the Builder object to allow for chaining of calls to methods
         */
        @NonNull
        public Builder setCustomDeviceId(@Nullable final String customDeviceId) {
            this.customDeviceId = customDeviceId;
            return this;
        }

        /**
         * The map is stored as passed, without a copy.
         */
        public Builder setCustomHeaders(@NonNull final Map<String, String> customHeaders) {
            this.customHeaders = customHeaders;
            return this;
        }

        /**
         * @param customMauid custom MAUID
         *
         * @return reference to the Builder object to allow for chaining of calls to methods
         */
        @NonNull
        public Builder setCustomMauid(@Nullable final String customMauid) {
            this.customMauid = customMauid;
            return this;
        }

        /**
         * @param  customQueryParams The list of custom query params; a copy of it is stored
         * @return reference to the Builder object to allow for chaining of calls to methods
         */
        public Builder setCustomQueryParams(@NonNull final List<? extends p21> customQueryParams) {
            // The copy detaches the stored list from the caller's list. An empty list gives an
            // empty copy, and a null argument throws NullPointerException from the ArrayList
            // constructor.
            this.customQueryParams = new ArrayList<>(customQueryParams);
            return this;
        }

        /**
         * @param customUuid custom UUID
         *
         * @return reference to the Builder object to allow for chaining of calls to methods
         */
        @NonNull
        public Builder setCustomUuid(@Nullable final String customUuid) {
            this.customUuid = customUuid;
            return this;
        }

        /**
         * @param debugUid debug UID
         *
         * @return reference to the Builder object to allow for chaining of calls to methods
         */
        @NonNull
        public Builder setDebugUid(@Nullable final String debugUid) {
            this.debugUid = debugUid;
            return this;
        }

        /**
         * Each call makes a new instance, so one builder can produce several environments.
         */
        @NonNull
        public SdkEnvironment build() {
            return new SdkEnvironment(this);
        }
    }
}
