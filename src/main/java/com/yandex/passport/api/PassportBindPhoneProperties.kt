/*
 * A read-only set of values for binding a phone number to the account given by uid, including
 * theme, partitions and extra string parameters.
 */
package com.yandex.passport.api

public interface PassportBindPhoneProperties {
    public val uid: PassportUid

    public val phoneNumber: String

    public val webAmProperties: PassportWebAmProperties

    public val partitions: PassportPartitions

    public val theme: PassportTheme

    public val isAutoFinish: Boolean

    public val additionalParams: Map<String, String>
}
