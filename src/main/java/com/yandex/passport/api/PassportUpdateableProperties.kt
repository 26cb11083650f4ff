/*
 * A sealed view exposing only headers and urlOverride.
 */
package com.yandex.passport.api

public sealed interface PassportUpdateableProperties {
    public val headers: Map<String, String>
    public val urlOverride: PassportUrlOverride
}
