package com.yandex.passport.internal.ui.social.gimap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.data.exceptions.FailedResponseException;

/**
 * Расширяет {@link FailedResponseException}:
 * хранит подсказку с серверными настройками и предложенный почтовый провайдер.
 *
 * @see #serversHint
 */
public class ExtAuthFailedException extends FailedResponseException {

    /**
     * Подсказка с серверными настройками для подключения к почтовому серверу.
     * <p>
     * {@code Null} - если её нет.
     */
    @Nullable
    public final Hint serversHint;

    /**
     * Предложенный провайдер почтовой системы.
     * <p>
     * {@code Null} - если его нет.
     */
    @Nullable
    public final MailProvider suggestedProvider;

    /**
     * The message goes to FailedResponseException. The hint and the provider may each be null
     * independently.
     */
    public ExtAuthFailedException(@NonNull String message,
                                  @Nullable Hint hint,
                                  @Nullable MailProvider suggestedProvider) {
        super(message);

        serversHint = hint;
        this.suggestedProvider = suggestedProvider;
    }

    /**
     * Server settings to retry with. Both incoming and outgoing are required and never null.
     */
    @SuppressWarnings("WeakerAccess")
    public static class Hint {

        @NonNull
        public final ServerPrefs incoming;

        @NonNull
        public final ServerPrefs outgoing;

        public Hint(@NonNull ServerPrefs incoming, @NonNull ServerPrefs outgoing) {
            this.incoming = incoming;
            this.outgoing = outgoing;
        }
    }

    /**
     * One mail server endpoint. The port is stored as given, with no range check. ssl tells
     * whether to connect over SSL.
     */
    @SuppressWarnings("WeakerAccess")
    public static class ServerPrefs {

        @NonNull
        public final String host;
        public final int port;

        public final boolean ssl;

        public ServerPrefs(@NonNull String host, int port, boolean ssl) {
            this.host = host;
            this.port = port;
            this.ssl = ssl;
        }
    }
}
