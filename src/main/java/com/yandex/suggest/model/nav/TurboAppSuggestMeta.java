/*
 * Extends navigation suggest meta with an application id and an optional last-usage Unix time,
 * both included in equality, hashing and the text form. The builder overrides every inherited
 * setter to return its own type, so chained calls can still reach setAppId. Build forwards the
 * navigation fields to the parent constructor with null for the safe-click URI. When no app id was
 * set, build reports it through Log.error and stores 0 in its place.
 */
package com.yandex.suggest.model.nav;

import android.net.Uri;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.image.SuggestImageNetwork;
import com.yandex.suggest.utils.Log;

import java.util.Set;

public class TurboAppSuggestMeta extends NavigationSuggestMeta {
    @Nullable
    private final Long lastUsageUnixTime;
    private final long appId;
    /**
     * Private, so the nested builder is the only way to create one. The image argument to the
     * parent is fixed at null.
     */
    private TurboAppSuggestMeta(
            @Nullable final String type,
            @Nullable final SuggestImageNetwork networkImage,
            @Nullable final Uri safeClickUrl,
            @Nullable final String age,
            @Nullable final String warn,
            final int warnLength,
            @Nullable final Uri showCounterUrl,
            @Nullable final Set<String> marks,
            @Nullable final Long lastUsageUnixTime,
            @Nullable final Rating rating,
            final long appId) {
        super(type, null, networkImage, safeClickUrl, age, warn, warnLength, showCounterUrl, marks, rating);

        this.lastUsageUnixTime = lastUsageUnixTime;
        this.appId = appId;
    }

    @CallSuper
    @NonNull
    @Override
    protected String describeFields() {
        return super.describeFields() + ", mLastUsageUnixTime=" + lastUsageUnixTime +
                ", mAppId=" + appId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares against this class directly before the parent's getClass test, so only exact
        // TurboAppSuggestMeta instances compare equal.
        if (o == null || TurboAppSuggestMeta.class != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TurboAppSuggestMeta that = (TurboAppSuggestMeta) o;

        // Compared as a primitive, so a missing id that was stored as 0 matches another meta whose
        // id is 0.
        if (appId != that.appId) return false;
        return lastUsageUnixTime != null ? lastUsageUnixTime.equals(that.lastUsageUnixTime) : that.lastUsageUnixTime == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (lastUsageUnixTime != null ? lastUsageUnixTime.hashCode() : 0);
        // Folds the 64-bit id into 32 bits by XOR of its two halves. For appId 5 the high half is
        // 0, giving 5.
        result = 31 * result + (int) (appId ^ (appId >>> 32));
        return result;
    }

    @Nullable
    public Long getLastUsageUnixTime() {
        return lastUsageUnixTime;
    }

    @Override
    public String toString() {
        return "TurboAppSuggestMeta {" + describeFields() + "}";
    }

    /**
     * Each override casts the parent's result back to this Builder. The cast holds because every
     * parent setter returns this.
     */
    public static class Builder extends NavigationSuggestMeta.Builder {
        @Nullable
        private Long lastUsageUnixTime;
        /**
         * Boxed so build can tell an unset id apart from an id of 0.
         */
        @Nullable
        private Long appId;

        @Override
        @NonNull
        public TurboAppSuggestMeta build() {
            // The IllegalStateException is handed to Log.error, not thrown here; a missing appId
            // is stored as 0, so the suggest is still built.
            if (appId == null) {
                Log.error("[SSDK:TurboAppMeta]", "Turbo app suggest must have app_id param!", new IllegalStateException());
            }
            return new TurboAppSuggestMeta(
                    this.mType,
                    this.mNetworkImage,
                    null,
                    this.age,
                    this.warn,
                    this.warnLength,
                    this.showCounterUrl,
                    this.mMarks,
                    this.lastUsageUnixTime,
                    this.rating,
                    this.appId != null ? this.appId : 0L);
        }

        @Override
        @NonNull
        public Builder setAge(@Nullable final String age) {
            return (Builder) super.setAge(age);
        }

        @NonNull
        public Builder setAppId(@Nullable final Long appId) {
            this.appId = appId;
            return this;
        }

        @Override
        @NonNull
        public Builder setMarks(@Nullable final Set<String> marks) {
            return (Builder) super.setMarks(marks);
        }

        @Override
        @NonNull
        public Builder setRating(@Nullable final Rating rating) {
            return (Builder) super.setRating(rating);
        }

        @Override
        @NonNull
        public Builder setShowCounterUrl(@Nullable final Uri showCounterUrl) {
            return (Builder) super.setShowCounterUrl(showCounterUrl);
        }

        @Override
        @NonNull
        public Builder setNetworkImage(@Nullable final SuggestImageNetwork networkImage) {
            return (Builder) super.setNetworkImage(networkImage);
        }

        @Override
        @NonNull
        public Builder setType(@Nullable final String type) {
            return (Builder) super.setType(type);
        }

        @Override
        @NonNull
        public Builder setWarn(@Nullable final String warn) {
            return (Builder) super.setWarn(warn);
        }

        @Override
        @NonNull
        public Builder setWarnLength(final int warnLength) {
            return (Builder) super.setWarnLength(warnLength);
        }
    }
}
