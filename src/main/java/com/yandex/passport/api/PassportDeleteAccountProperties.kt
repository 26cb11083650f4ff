/*
 * Read-only inputs for deleting the account given by uid, with optional progress properties.
 */
package com.yandex.passport.api

public interface PassportDeleteAccountProperties {
    public val uid: PassportUid

    public val progressProperties: PassportProgressProperties?

    public val theme: PassportTheme

    public val additionalParams: Map<String, String>
}
