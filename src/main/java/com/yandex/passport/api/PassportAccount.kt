package com.yandex.passport.api

/**
 * Account from the account list.
 */
public interface PassportAccount {
    public val uid: PassportUid
    /**
     * Name to show for the account
     */
    public val displayName: String

    /**
     * Account login
     */
    public val login: String

    /**
     * Account avatar url
     */
    public val avatarUrl: String?
}
