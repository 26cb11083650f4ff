package com.yandex.passport.internal.ui.social.gimap;

import androidx.annotation.NonNull;

import com.yandex.passport.api.PassportSocialConfiguration;

/**
 * Почтовый провайдер, через ящик которого входит пользователь.
 * <p>
 * Приходит вызывающему экрану в extra "configuration_to_relogin_with", когда вход надо повторить
 * через этого провайдера; {@link #OTHER} - любой другой почтовый сервер (IMAP/SMTP).
 */
public enum MailProvider {
    GOOGLE(PassportSocialConfiguration.MAILISH_GOOGLE),
    OUTLOOK(PassportSocialConfiguration.MAILISH_OUTLOOK),
    MAILRU(PassportSocialConfiguration.MAILISH_MAILRU),
    YAHOO(PassportSocialConfiguration.MAILISH_YAHOO),
    RAMBLER(PassportSocialConfiguration.MAILISH_RAMBLER),
    OTHER(PassportSocialConfiguration.MAILISH_OTHER);

    @NonNull
    private final PassportSocialConfiguration passportSocialConfiguration;

    MailProvider(@NonNull PassportSocialConfiguration passportSocialConfiguration) {
        this.passportSocialConfiguration = passportSocialConfiguration;
    }

    @NonNull
    public PassportSocialConfiguration getPassportSocialConfiguration() {
        return passportSocialConfiguration;
    }
}
