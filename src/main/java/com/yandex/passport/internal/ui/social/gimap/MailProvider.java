package com.yandex.passport.internal.ui.social.gimap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.api.PassportSocialConfiguration;

/**
 * Почтовый провайдер, через ящик которого входит пользователь.
 * <p>
 * Приходит вызывающему экрану в extra "configuration_to_relogin_with", когда вход надо повторить
 * через этого провайдера; {@link #OTHER} - любой другой почтовый сервер (IMAP/SMTP).
 */
public enum MailProvider {
    GOOGLE(PassportSocialConfiguration.MAILISH_GOOGLE, "gmail.com", "googlemail.com"),
    OUTLOOK(PassportSocialConfiguration.MAILISH_OUTLOOK, "outlook.com", "hotmail.com", "live.com", "msn.com"),
    MAILRU(PassportSocialConfiguration.MAILISH_MAILRU, "mail.ru", "inbox.ru", "list.ru", "bk.ru"),
    YAHOO(PassportSocialConfiguration.MAILISH_YAHOO, "yahoo.com", "ymail.com"),
    RAMBLER(PassportSocialConfiguration.MAILISH_RAMBLER, "rambler.ru", "lenta.ru", "ro.ru"),
    OTHER(PassportSocialConfiguration.MAILISH_OTHER);

    @NonNull
    private final PassportSocialConfiguration passportSocialConfiguration;

    /**
     * Домены ящиков, которые обслуживает провайдер.
     */
    @NonNull
    private final String[] domains;

    MailProvider(@NonNull PassportSocialConfiguration passportSocialConfiguration, @NonNull String... domains) {
        this.passportSocialConfiguration = passportSocialConfiguration;
        this.domains = domains;
    }

    @NonNull
    public PassportSocialConfiguration getPassportSocialConfiguration() {
        return passportSocialConfiguration;
    }

    /**
     * The provider the backend names in its answer; {@link #OTHER} for a name it has no entry for.
     */
    @NonNull
    public static MailProvider fromResponse(@NonNull String name) {
        for (MailProvider provider : values()) {
            if (provider.name().equalsIgnoreCase(name)) {
                return provider;
            }
        }
        return OTHER;
    }

    /**
     * The provider that serves the mailbox's domain, known without asking the backend; null when
     * the domain is none of theirs (or the address has no domain).
     */
    @Nullable
    public static MailProvider getProviderHardcoded(@Nullable String email) {
        if (email == null) {
            return null;
        }
        final int at = email.lastIndexOf('@');
        if (at < 0) {
            return null;
        }
        final String domain = email.substring(at + 1).trim().toLowerCase(java.util.Locale.ROOT);
        for (MailProvider provider : values()) {
            for (String providerDomain : provider.domains) {
                if (providerDomain.equals(domain)) {
                    return provider;
                }
            }
        }
        return null;
    }
}
