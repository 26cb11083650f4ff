/*
 * Read-only settings for the account list: show mode, title, add-account permission and branding.
 */
package com.yandex.passport.api

public interface PassportAccountListProperties {
    public val showMode: AccountListShowMode
    public val isTitleVisible: Boolean
    public val isAddAccountAllowed: Boolean
    public val branding: AccountListBranding
}
