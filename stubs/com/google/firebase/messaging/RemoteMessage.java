// Stand-in for Firebase Cloud Messaging, which can't be had here (not on Maven Central); messages
// come from YandexMetricaPush.deliverMessage.
package com.google.firebase.messaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    @Nullable
    private final String messageId;
    private final long sentTime;
    @NonNull
    private final Map<String, String> data;

    private RemoteMessage(@Nullable String messageId, long sentTime, @NonNull Map<String, String> data) {
        this.messageId = messageId;
        this.sentTime = sentTime;
        this.data = Collections.unmodifiableMap(data);
    }

    @Nullable
    public String getMessageId() {
        return messageId;
    }

    public long getSentTime() {
        return sentTime;
    }

    @NonNull
    public Map<String, String> getData() {
        return data;
    }

    public static final class Builder {
        private String messageId;
        private long sentTime = System.currentTimeMillis();
        private final Map<String, String> data = new LinkedHashMap<>();

        /**
         * The destination is ignored in this stub, unlike Firebase, whose builder keeps it for
         * getTo.
         */
        public Builder(@NonNull String to) {
        }

        public Builder setMessageId(@NonNull String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setSentTime(long sentTime) {
            this.sentTime = sentTime;
            return this;
        }

        public Builder addData(@NonNull String key, @Nullable String value) {
            data.put(key, value);
            return this;
        }

        public Builder setData(@NonNull Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(messageId, sentTime, new LinkedHashMap<>(data));
        }
    }
}
